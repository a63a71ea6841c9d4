/*
 * Returns a callback that turns on the indicator flag and then triggers the edit selection.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import kotlinx.coroutines.flow.update

internal fun AccountInformationEdit(
    viewModel: AccountInformationEditViewModel
): () -> Unit {
    return {
        // The flag is set before the view model call, so that call sees indicating as true.
        viewModel.uiState.update { it.copy(indicating = true) }
        viewModel.onSelectAccountInformationEdit()
    }
}
