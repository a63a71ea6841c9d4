package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.IndicatorView

// Composable lambdas of the Gohan Talk screen that capture nothing and are shared as singletons.
object ComposableSingletonsGohanTalkScreenKt {
    // Content of the loading indicator; draws nothing itself.
    @JvmField
    val indicatorContent: @Composable () -> Unit = {}

    // Full-size loading indicator shown while the result is loading.
    @JvmField
    val loadingContent: @Composable BoxScope.() -> Unit = {
        // Passes the indicatorContent singleton as its content, so the indicator itself draws
        // nothing extra.
        IndicatorView(true, Modifier.fillMaxSize(), Color.Transparent, indicatorContent)
    }

    // Label of the button that opens the Gohan log.
    @JvmField
    val goToGohanLogButtonContent: @Composable RowScope.() -> Unit = {
        // The icon gets no content description, so only the label text below is read out for
        // this button.
        Icon(painterResource(R.drawable.ic_memo), null)
        // Fixed 14dp horizontal gap between the memo icon and the label.
        Spacer(Modifier.width(14.dp))
        Text(
            stringResource(R.string.gohan_talk_go_to_gohan_log),
            style = LocalThemeTypography.current.outlinedButtonText,
        )
    }

    // Thin spacer item of the message list.
    @JvmField
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        // The spacer has a fixed height of 1, so it adds a thin gap between list items.
        Spacer(Modifier.height(1.dp))
    }

    // Label of the button that points to unread messages.
    @JvmField
    val unreadMessageButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.ic_down), null)
        // The gap here is 4dp, narrower than the 14dp of the Gohan log button.
        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(R.string.gohan_talk_exist_unread_message),
            style = LocalThemeTypography.current.buttonText,
        )
    }

    // Icon of the send action.
    @JvmField
    val sentIcon: @Composable () -> Unit = {
        // Unlike the button icons, this icon has a content description, because it stands alone
        // without a text label.
        Icon(painterResource(R.drawable.ic_sent), stringResource(R.string.ic_sent))
    }
}
