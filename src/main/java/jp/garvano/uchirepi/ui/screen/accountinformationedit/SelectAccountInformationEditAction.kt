package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private fun AccountInformationEdit(
    viewModel: AccountInformationEditViewModel
): () -> Unit {
    return {
        // isLoading is set before launching, so the indicator shows even before the coroutine
        // first runs.
        viewModel.mutableUiState.update { it.copy(isLoading = true) }
        viewModel.viewModelScope.launch {
            viewModel.AccountInformationEdit()
        }
    }
}
