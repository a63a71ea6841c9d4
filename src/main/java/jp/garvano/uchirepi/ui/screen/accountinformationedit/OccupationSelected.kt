package jp.garvano.uchirepi.ui.screen.accountinformationedit

import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import u0.g_2

private fun OccupationSelected(
    occupations: List<Occupation>,
    loadingState: g_2,
    viewModel: AccountInformationEditViewModel
): (String) -> Unit {
    return { selectedItem ->
        val selectedIndex = occupations.indexOfFirst { it.name == selectedItem }
        loadingState.l(false)
        viewModel.selectOccupation(selectedIndex)
    }
}
