package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import jp.garvano.uchirepi.R
import state.LoginUiState

/** Sample login screen states with their description text, for previews. */
class ScreenStateProvider : PreviewParameterProvider<Pair<LoginUiState, Int>> {
    /**
     * One sample: not loading, not signing in, no error, logged out, no dialog.
     */
    override val values = sequenceOf(
        LoginUiState(false, false, false, false, false) to R.string.login_description,
    )
}
