package jp.garvano.uchirepi.ui.screen.accountinformationedit

import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture

internal fun PrefectureSelected(
    prefectures: List<Prefecture>,
    viewModel: AccountInformationEditViewModel
): (Any) -> Unit {
    return { selectedItem ->
        val selectedIndex = prefectures.indexOfFirst { it.name == selectedItem }
        viewModel.onPrefectureChanged(selectedIndex)
    }
}
