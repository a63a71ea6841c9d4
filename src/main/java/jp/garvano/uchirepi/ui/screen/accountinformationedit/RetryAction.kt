package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun RetryAction(
    viewModel: AccountInformationEditViewModel
): () -> Unit {
    return {
        viewModel.fetchPrefectures()
        viewModel.fetchOccupations()
        viewModel.fetchProfile()
        viewModel.fetchAccountInformation()
        viewModel.clearError()
        // The error is cleared before reload starts. Reload runs in the view model scope, so it
        // survives leaving composition.
        viewModel.viewModelScope.launch {
            viewModel.reload()
        }
    }
}
