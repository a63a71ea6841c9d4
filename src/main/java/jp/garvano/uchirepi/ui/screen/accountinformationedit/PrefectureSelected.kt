package jp.garvano.uchirepi.ui.screen.accountinformationedit

import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import u0.g_2

private fun PrefectureSelected(
    prefectures: List<Prefecture>,
    loadingState: g_2,
    viewModel: AccountInformationEditViewModel
): (String) -> Unit {
    return { selectedItem ->
        val selectedIndex = prefectures.indexOfFirst { it.name == selectedItem }
        loadingState.l(false)
        viewModel.selectPrefecture(selectedIndex)
    }
}
