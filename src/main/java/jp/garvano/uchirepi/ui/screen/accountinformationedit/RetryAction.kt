/*
 * Returns a retry callback that starts all four data loads again and resets the load-error flag.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

internal fun RetryAction(
    viewModel: AccountInformationEditViewModel
): () -> Unit {
    return {
        viewModel.loadPrefectures()
        viewModel.loadOccupations()
        viewModel.loadHousemates()
        viewModel.loadAvatars()
        // The flag is cleared after the loads are called and before onRetryClick.
        viewModel.loadErrorState.value = false
        viewModel.onRetryClick()
    }
}
