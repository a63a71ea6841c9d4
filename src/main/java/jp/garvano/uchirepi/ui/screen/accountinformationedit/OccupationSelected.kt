package jp.garvano.uchirepi.ui.screen.accountinformationedit

import jp.garvano.uchirepi.domain.entity.occupation.Occupation

internal fun OccupationSelected(
    occupations: List<Occupation>,
    viewModel: AccountInformationEditViewModel
): (Any) -> Unit {
    return { selectedItem ->
        val selectedIndex = occupations.indexOfFirst { it.name == selectedItem }
        viewModel.onOccupationChanged(selectedIndex)
    }
}
