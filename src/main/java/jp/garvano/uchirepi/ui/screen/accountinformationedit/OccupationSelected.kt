/*
 * Returns a handler that turns a selected occupation name into its list index, clears focus and
 * passes the index to the view model.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.ui.focus.FocusManager
import jp.garvano.uchirepi.domain.entity.occupation.Occupation

internal fun OccupationSelected(
    occupations: List<Occupation>,
    loadingState: FocusManager,
    viewModel: AccountInformationEditViewModel
): (Any) -> Unit {
    return { selectedItem ->
        val selectedIndex = occupations.indexOfFirst { it.name == selectedItem }
        loadingState.clearFocus(false)
        viewModel.onOccupationChanged(selectedIndex)
    }
}
