package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.IndicatorView

import app.ui.theme.Typography

import w0.u_2

// Composable lambdas of the Gohan Talk screen that capture nothing and are shared as singletons.
object `ComposableSingletons$GohanTalkScreenKt` {
    // Content of the loading indicator; draws nothing itself.
    @JvmField
    val indicatorContent: ComposableLambdaImpl = o0.a_2.c(
        -2125228205,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.s()) {
                // The mask 0xb tests only the changed-bits of the composer argument; when they
                // equal 2 and the composer allows skipping, this group is skipped.
                composer.y()
            }
            Unit
        },
        false,
    )

    // Full-size loading indicator shown while the result is loading.
    @JvmField
    val loadingContent: ComposableLambdaImpl = o0.a_2.c(
        1815589133,
        { scope: w.f_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                // The mask 0x51 covers the changed-bits of the scope and composer arguments; 16
                // means nothing changed, so recomposition can be skipped.
                composer.y()
            } else {
                // Passes the indicatorContent singleton as its content, so the indicator itself
                // draws nothing extra; 3510 is the changed-flag word for the fixed arguments.
                IndicatorView(
                    true, SizeKt.e(androidx.compose.ui.b_2.a_2.a, 1.0f), u_2.h,
                    indicatorContent, composer, 3510, 0,
                )
            }
            Unit
        },
        false,
    )

    // Label of the button that opens the Gohan log.
    @JvmField
    val goToGohanLogButtonContent: ComposableLambdaImpl = o0.a_2.c(
        504122810,
        { scope: w.c0_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            } else {
                // The icon gets no content description, so only the label text below is read out
                // for this button.
                IconKt.a(n1.b_2.a(R.drawable.ic_memo, composer), null, null, 0L, composer, 56, 12)
                // Fixed 14-unit horizontal gap between the memo icon and the label.
                w.d_2.c(SizeKt.n(androidx.compose.ui.b_2.a_2.a, 14f), composer, 6)
                // The style comes from LocalThemeTypography; the cast fails if that local holds
                // anything but a Typography.
                TextKt.b(
                    n1.c_2.b(R.string.gohan_talk_go_to_gohan_log, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.B(LocalThemeTypography) as Typography).outlinedButtonText, composer, 0, 0, 65534,
                )
            }
            Unit
        },
        false,
    )

    // Thin spacer item of the message list.
    @JvmField
    val spacerItem: ComposableLambdaImpl = o0.a_2.c(
        966371602,
        { scope: x.d_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            } else {
                // The spacer has a fixed height of 1, so it adds a thin gap between list items.
                w.d_2.c(SizeKt.i(androidx.compose.ui.b_2.a_2.a, 1f), composer, 6)
            }
            Unit
        },
        false,
    )

    // Label of the button that points to unread messages.
    @JvmField
    val unreadMessageButtonContent: ComposableLambdaImpl = o0.a_2.c(
        -1766639986,
        { scope: w.c0_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.s()) {
                composer.y()
            } else {
                IconKt.a(n1.b_2.a(R.drawable.ic_down, composer), null, null, 0L, composer, 56, 12)
                // The gap here is 4 units, narrower than the 14 units of the Gohan log button.
                w.d_2.c(SizeKt.n(androidx.compose.ui.b_2.a_2.a, 4f), composer, 6)
                TextKt.b(
                    n1.c_2.b(R.string.gohan_talk_exist_unread_message, composer), null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.B(LocalThemeTypography) as Typography).buttonText, composer, 0, 0,
                    65534,
                )
            }
            Unit
        },
        false,
    )

    // Icon of the send action.
    @JvmField
    val sentIcon: ComposableLambdaImpl = o0.a_2.c(
        1805517507,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.s()) {
                composer.y()
            } else {
                // Unlike the button icons, this icon has a content description, because it stands
                // alone without a text label.
                IconKt.a(
                    n1.b_2.a(R.drawable.ic_sent, composer),
                    n1.c_2.b(R.string.ic_sent, composer), null, 0L, composer, 8, 12,
                )
            }
            Unit
        },
        false,
    )
}
