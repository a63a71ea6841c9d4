/*
 * Returns a handler that clears focus, stores the chosen gender in the profile held by the view
 * model's uiState, and then refreshes whether the button is enabled.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import jp.garvano.uchirepi.domain.entity.users.Gender
import kotlinx.coroutines.flow.update
import androidx.compose.ui.focus.FocusManager

internal fun GenderSelected(
    loadingState: FocusManager,
    viewModel: AccountInformationEditViewModel
): (Any?) -> Unit {
    return { gender ->
        loadingState.clearFocus(false)
        // Any value that is not a Gender throws ClassCastException here.
        val selectedGender = gender as Gender
        // If profile is null the copy is skipped and the selection is lost.
        val profile = viewModel.uiState.value.profile?.copy(gender = selectedGender)
        viewModel.uiState.update { currentState ->
            currentState.copy(
                profile = profile
            )
        }
        // This runs after the state update, so the enabled check sees the new gender.
        viewModel.updateButtonEnabled()
    }
}
