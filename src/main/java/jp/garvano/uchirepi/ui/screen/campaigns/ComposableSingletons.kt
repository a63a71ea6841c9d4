/*
 * Keeps one composable lambda for a loading slot in a singleton object, so every caller that
 * passes it gets the same instance. The lambda draws only an enabled indicator that fills its Box.
 */
package jp.garvano.uchirepi.ui.screen.campaigns

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.ui.widget.IndicatorView

object ComposableSingletons {
    // Loading slot content: a full-size indicator with empty content
    val loadingContent: @Composable BoxScope.() -> Unit = {
        IndicatorView(
            enabled = true,
            modifier = Modifier.fillMaxSize()
        ) {}
    }
}
