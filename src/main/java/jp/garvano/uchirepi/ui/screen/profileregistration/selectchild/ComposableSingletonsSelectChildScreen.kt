/*
 * Builds the composable lambdas for the child-selection screen once and keeps them as fields of a
 * singleton object, so callers reuse the same instances. Each lambda is made by
 * ComposableLambdas.create from a numeric key, a body taking a Composer and a changed bitmask, and
 * false. When the mask test and composer.s() both hold, each body calls composer.y(); otherwise it
 * draws its content, and several bodies have no content at all. Fields initialize top to bottom,
 * which matters because loadingIndicator reads emptyIndicatorContent.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import composelambda.ComposableLambdas
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.IndicatorView
import jp.garvano.uchirepi.ui.widget.LoadingView
import layoutscope.ContentScope
import resources.PainterResources
import app.ui.theme.AppColors
import uistate.SelectChildState

object `ComposableSingletons$SelectChildScreenKt` {

    /**
     * The body gets a ContentScope receiver and tests the 0x51 mask. For example, changed = 16
     * gives 16 and 0x51 = 16, so composer.s() decides the branch, while changed = 17 gives 17 and
     * goes straight to LoadingView.
     */
    val loadingForUserRegistration: ComposableLambdaImpl = ComposableLambdas.create(
        1348840597,
        { scope: ContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            } else {
                // The color is read from the LocalThemeColors composition local on each run, so it
                // follows whichever AppColors is provided above this content. The cast throws if
                // that local holds any other type.
                LoadingView(
                    SizeKt.e(Modifier, 1.0f),
                    false,
                    (composer.B(LocalThemeColors) as AppColors).loadingViewColor,
                    null,
                    null,
                    composer,
                    6,
                    26
                )
            }
        },
        false
    )

    /**
     * This two-parameter form has no ContentScope and tests 0xb instead. For example, changed = 2
     * passes (2 and 0xb = 2), but 3 does not. With no else branch, it draws nothing in either
     * case.
     */
    val emptyIndicatorContent: ComposableLambdaImpl = ComposableLambdas.create(
        481874757,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.s()) {
                composer.y()
            }
        },
        false
    )

    /**
     * This field is declared after emptyIndicatorContent, which it reads in the body. Moving it
     * above that field would read the value before it is set.
     */
    val loadingIndicator: ComposableLambdaImpl = ComposableLambdas.create(
        -1016214069,
        { scope: ContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            } else {
                // IndicatorView receives emptyIndicatorContent as its content slot, so the
                // indicator shows no inner content. Its modifier is SizeKt.i with 176f, wrapped by
                // SizeKt.h.
                IndicatorView(
                    true,
                    SizeKt.h(SizeKt.i(Modifier, 176f)),
                    0L,
                    emptyIndicatorContent,
                    composer,
                    3126,
                    4
                )
            }
        },
        false
    )

    /**
     * This and the next four fields share one body shape: only the first branch, so they draw
     * nothing whatever changed holds. Their distinct keys keep them as separate instances, one for
     * each slot that uses them.
     */
    val emptyLoadResultContentFirst: ComposableLambdaImpl = ComposableLambdas.create(
        1434311630,
        { scope: ContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            }
        },
        false
    )

    val emptyLoadResultContentSecond: ComposableLambdaImpl = ComposableLambdas.create(
        341938831,
        { scope: ContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            }
        },
        false
    )

    val emptyLoadResultContentThird: ComposableLambdaImpl = ComposableLambdas.create(
        -750433968,
        { scope: ContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            }
        },
        false
    )

    /**
     * The registration-area placeholders follow the same empty pattern as the three load-result
     * fields above.
     */
    val emptyRegistrationContentFirst: ComposableLambdaImpl = ComposableLambdas.create(
        -972816225,
        { scope: ContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            }
        },
        false
    )

    val emptyRegistrationContentSecond: ComposableLambdaImpl = ComposableLambdas.create(
        -277810692,
        { scope: ContentScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            }
        },
        false
    )

    /**
     * The icon's painter is loaded from R.drawable.ic_plus_button through the composer on each
     * run, with "Button Image" as the content description.
     */
    val plusButtonIcon: ComposableLambdaImpl = ComposableLambdas.create(
        959396550,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.s()) {
                composer.y()
            } else {
                IconKt.Icon(
                    PainterResources.painterResource(R.drawable.ic_plus_button, composer),
                    "Button Image",
                    null,
                    0L,
                    composer,
                    56,
                    12
                )
            }
        },
        false
    )

    /**
     * This mirrors plusButtonIcon and differs only in the drawable, R.drawable.ic_minus_button.
     */
    val minusButtonIcon: ComposableLambdaImpl = ComposableLambdas.create(
        42156477,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.s()) {
                composer.y()
            } else {
                IconKt.Icon(
                    PainterResources.painterResource(R.drawable.ic_minus_button, composer),
                    "Button Image",
                    null,
                    0L,
                    composer,
                    56,
                    12
                )
            }
        },
        false
    )

    /**
     * This block runs after every property above, because it comes last in declaration order.
     */
    init {
        // Created with empty sample data; the instance is not kept.
        ComposableLambdas.create(
            1025049534,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.s()) {
                    composer.y()
                } else {
                    // The state is built with 3, Idle for all three LoadResult slots, empty lists
                    // and false. Every callback is a no-op, and the lambda that returns text
                    // yields "".
                    SelectChildContent(
                        SelectChildState(
                            3,
                            emptyList(),
                            LoadResult.Idle,
                            LoadResult.Idle,
                            emptyList(),
                            LoadResult.Idle,
                            false
                        ),
                        {},
                        emptyList(),
                        false,
                        "",
                        { "" },
                        0,
                        "",
                        "",
                        emptyList(),
                        0,
                        0f,
                        emptyList(),
                        {},
                        { _, _ -> },
                        composer,
                        920350136,
                        28086
                    )
                }
            },
            false
        )
    }
}
