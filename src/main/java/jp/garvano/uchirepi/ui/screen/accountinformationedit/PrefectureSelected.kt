/*
 * Returns a handler that turns a selected prefecture name into its list index, clears focus and
 * passes the index to the view model.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.ui.focus.FocusManager
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture

internal fun PrefectureSelected(
    prefectures: List<Prefecture>,
    loadingState: FocusManager,
    viewModel: AccountInformationEditViewModel
): (Any) -> Unit {
    return { selectedItem ->
        val selectedIndex = prefectures.indexOfFirst { it.name == selectedItem }
        loadingState.clearFocus(false)
        viewModel.onPrefectureChanged(selectedIndex)
    }
}
