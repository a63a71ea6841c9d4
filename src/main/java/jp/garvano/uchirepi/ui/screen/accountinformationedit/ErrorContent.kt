/*
 * Shows a full-screen error image on the theme background colour, and tapping it runs RetryAction
 * to reload this screen's data through the same view model.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.ErrorView

@Composable
internal fun ErrorContent(viewModel: AccountInformationEditViewModel) {
    // RetryAction runs on every recomposition, so onClick gets a new lambda each time.
    ErrorView(
        onClick = RetryAction(viewModel),
        modifier = Modifier
            .fillMaxSize(),
        backgroundColor = LocalThemeColors.current.background,
        imageRes = R.drawable.img_tag_recipe_loading_error,
    )
}
