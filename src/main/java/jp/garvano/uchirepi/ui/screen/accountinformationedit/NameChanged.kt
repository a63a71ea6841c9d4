package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.ui.text.input.TextFieldValue
import h0.e0_2

private fun NameChanged(
    viewModel: AccountInformationEditViewModel,
    textFieldState: e0_2<TextFieldValue>
): (TextFieldValue) -> Unit {
    return { newValue ->
        textFieldState.value = newValue
        viewModel.updateName(newValue.text)
    }
}
