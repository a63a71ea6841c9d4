/*
 * Top-level composable lambdas. One is empty. One draws an IndicatorView, passing 176f through
 * SizeKt.i and SizeKt.h. One previews SelectAvatarContent with the first state from
 * SelectAvatarStateProvider and a handler that ignores every event.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.ui.widget.IndicatorView
import selectavatarstate.SelectAvatarStateProvider
import w.f_2

// Each lambda skips its body when nothing changed and the composer allows skipping.
val EmptyPreviewLambda: ComposableLambdaImpl = o0.a_2.c(1812377862, { it: Composer, key1: Int ->
    if ((key1 and 11) == 2 && it.skipping) {
        it.skipToGroupEnd()
    }
}, false)

val IndicatorLambda: ComposableLambdaImpl = o0.a_2.c(541113100, { it: f_2, key1: Composer, key2: Int ->
    if ((key2 and 81) != 16 || !key1.skipping) {
        // EmptyPreviewLambda is passed here, so it must stay declared above IndicatorLambda,
        // because top-level vals in a file are initialized in declaration order.
        IndicatorView(true, SizeKt.h(SizeKt.i(Modifier, 176f)), 0L, EmptyPreviewLambda, key1, 3126, 4)
    } else {
        key1.skipToGroupEnd()
    }
}, false)

private val SelectAvatarContentPreviewLambda: ComposableLambdaImpl = o0.a_2.c(1021423531, { it: Composer, key1: Int ->
    if ((key1 and 11) != 2 || !it.skipping) {
        // Only the first provided state is rendered, so other provider values need their own
        // preview.
        SelectAvatarContent(SelectAvatarStateProvider().values.first(), { _: SelectAvatarUiEvent -> }, it, 48)
    } else {
        it.skipToGroupEnd()
    }
}, false)
