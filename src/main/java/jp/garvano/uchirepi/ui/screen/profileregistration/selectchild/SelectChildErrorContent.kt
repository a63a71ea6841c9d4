/*
 * Shows a full-screen error view whose click reports a retry through the given action callback.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.ErrorView

@Composable
internal fun SelectChildErrorContent(onRetry: (SelectChildAction) -> Unit) {
    ErrorView(
        onClick = remember(onRetry) { SelectChildRetryAction(onRetry) },
        modifier = Modifier.fillMaxSize(),
        imageRes = R.drawable.img_tag_recipe_loading_error,
        backgroundColor = LocalThemeColors.current.error
    )
}
