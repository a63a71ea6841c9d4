/*
 * Removes the birth year at index from the profile's housemate in the ui state and keeps the
 * housemate ids, then refreshes the button state. Nothing changes when exactly one year is stored.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import jp.garvano.uchirepi.domain.entity.housemate.Housemate

import kotlinx.coroutines.flow.update

internal class RemoveChildAction(
private val viewModel: AccountInformationEditViewModel,
private val index: Int,
): Function0<Any?>
{
    public override fun invoke(): Any?
    {
        // The last remaining birth year entry is kept.
        if (viewModel.uiState.value.profile?.housemate?.childBirthYears?.size != 1) {
            // removeAt works on a mutable copy; an index outside 0 until size throws
            // IndexOutOfBoundsException. For example, ["a", "b", "c"] with index 1 gives ["a",
            // "c"].
            val updatedYears = viewModel.uiState.value.profile?.housemate?.childBirthYears
                ?.toMutableList()
                ?.apply { removeAt(index) }
                ?.toList()

            // A null housemateIds throws IllegalArgumentException inside update.
            viewModel.uiState.update {
                it.copy(
                    profile = viewModel.uiState.value.profile?.copy(
                        housemate = Housemate(
                            childBirthYears = updatedYears,
                            housemateIds = viewModel.uiState.value.profile?.housemate?.housemateIds
                                ?: throw IllegalArgumentException("Required value was null.")
                        )
                    )
                )
            }
            viewModel.updateButtonEnabled()
        }
        return Unit
    }


}
