package jp.garvano.uchirepi.ui.screen.accountinformationedit

private fun TextSubmitted(
    viewModel: AccountInformationEditViewModel
): (Any?) -> Unit {
    return { newNickname ->
        // The cast throws when the submitted value is not a String, including null.
        viewModel.onNameChanged(newNickname as String)
    }
}
