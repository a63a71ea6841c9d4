package jp.garvano.uchirepi.ui.screen.campaigns

import androidx.compose.foundation.layout.e
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.ui.widget.IndicatorView
import w.f_2

/**
 * Shared composable content for the screen's loading slot.
 */
object ComposableSingletons {
    // Loading slot content: a full-size indicator with empty content
    val loadingContent: @Composable f_2.() -> Unit = {
        IndicatorView(
            enabled = true,
            modifier = Modifier.e(1f)
        ) {}
    }
}
