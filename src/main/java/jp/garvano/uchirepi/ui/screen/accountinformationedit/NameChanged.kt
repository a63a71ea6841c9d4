/*
 * Returns a text-field change handler that keeps the local field state and the view model's name
 * in step.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState

internal fun NameChanged(
    viewModel: AccountInformationEditViewModel,
    textFieldState: MutableState<TextFieldValue>
): (TextFieldValue) -> Unit {
    return { newValue ->
        textFieldState.value = newValue
        viewModel.onNameChanged(newValue.text)
    }
}
