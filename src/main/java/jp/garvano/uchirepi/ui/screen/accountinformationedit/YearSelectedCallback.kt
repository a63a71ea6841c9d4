/*
 * Handles a year chosen in a picker. It stores year.toString() as the birth year at targetIndex in
 * the profile's housemate and keeps the housemate ids. It then sets the group type to HasChild and
 * refreshes the button state. The group type and button update run even when the years list is
 * null and nothing is stored.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.users.GroupType

import kotlinx.coroutines.flow.update


internal class YearSelectedCallback(
private val viewModel: AccountInformationEditViewModel,
private val targetIndex: Int,
): Function1<Any?, Any?>
{
    public override fun invoke(year: Any?): Any?
    {
        // Any value is accepted; a null year becomes the string "null".
        val selectedYear = year.toString()
        // Replace only the birth year at targetIndex with the chosen one.
        val updatedYears = viewModel.uiState.value.profile?.housemate?.childBirthYears
            ?.mapIndexed { index, year ->
                if (index == targetIndex) selectedYear else year
            }?.toCollection(ArrayList())
        // If targetIndex is outside the list, no index matches and the years are stored unchanged.
        // For example, [x, y] with targetIndex 1 and year z gives [x, z].
        updatedYears?.let { newYears ->
            viewModel.uiState.update {
                // housemateIds must be non-null, or update throws IllegalArgumentException.
                it.copy(
                    profile = viewModel.uiState.value.profile?.copy(
                        housemate = Housemate(
                            childBirthYears = newYears,
                            housemateIds = viewModel.uiState.value.profile?.housemate?.housemateIds
                                ?: throw IllegalArgumentException("Required value was null.")
                        )
                    )
                )
            }
        }
        viewModel.onGroupTypeChanged(GroupType.HasChild)
        viewModel.updateButtonEnabled()
        return Unit
    }


}
