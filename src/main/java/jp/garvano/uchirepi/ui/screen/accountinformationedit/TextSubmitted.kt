/*
 * Returns a submit handler that clears focus and sends the submitted text as the new name.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.ui.focus.FocusManager

private fun TextSubmitted(
    loadingState: FocusManager,
    viewModel: AccountInformationEditViewModel
): (Any?) -> Unit {
    return { newNickname ->
        loadingState.clearFocus(false)
        // A value that is not a String throws ClassCastException here.
        viewModel.onNameChanged(newNickname as String)
    }
}
