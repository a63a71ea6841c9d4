package jp.garvano.uchirepi.ui.screen.accountinformationedit

import u0.g_2

private fun TextSubmitted(
    loadingState: g_2,
    viewModel: AccountInformationEditViewModel
): (Any?) -> Unit {
    return { newNickname ->
        loadingState.l(false)
        // The cast throws when the submitted value is not a String, including null.
        viewModel.updateNickname(newNickname as String)
    }
}
