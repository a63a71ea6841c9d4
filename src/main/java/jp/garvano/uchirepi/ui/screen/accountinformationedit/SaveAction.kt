/*
 * Builds a no-argument callback that calls l(false) on loadingState and clears the view model's
 * error before launching c on viewModelScope.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import aj.w_2
import f0.d0_2
import kotlinx.coroutines.launch
import u0.g_2

private fun SaveAction(
    loadingState: g_2,
    viewModel: AccountInformationEditViewModel,
    coroutineScope: w_2,
    viewModelScope: d0_2,
): () -> Unit {
    return {
        loadingState.l(false)
        viewModel.clearError()
        // The coroutine runs c after the callback returns, so clearError has already finished.
        coroutineScope.launch {
            viewModelScope.c()
        }
    }
}
