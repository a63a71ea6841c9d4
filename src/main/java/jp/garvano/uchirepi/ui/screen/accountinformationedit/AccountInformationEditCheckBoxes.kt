package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.runtime.Composer

import functions.DebugFlag

import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.CheckBoxImageSwitcher

import kotlinx.coroutines.flow.update

import runtime.ValueState

/**
 * Draws one check box per housemate option and keeps the check box map, the profile's housemate
 * ids and the group type in step as boxes are toggled.
 */
internal class AccountInformationEditCheckBoxes(
private val checkBoxes: List<HousemateCheckBox>,
private val state: ValueState<AccountInformationEditViewModel.UiState>,
private val viewModel: AccountInformationEditViewModel,
): DebugFlag
{
    public override fun invoke(flags: Any?, rawComposer: Any?, anInt: Any?): Any?
    {
        // The composer arrives untyped and is passed on to every CheckBoxImageSwitcher drawn
        // below.
        val composer = rawComposer as Composer
        // A box shows as checked only when its id is in the profile's housemate ids; with no
        // profile or no housemate, every box is unchecked.
        val selectedHousemateIds = state.value.profile
            ?.housemate
            ?.housemateIds

        checkBoxes.forEachIndexed { index, checkBox ->
            val checked = selectedHousemateIds?.contains(checkBox.id) ?: false

            CheckBoxImageSwitcher(
                index = index,
                isChecked = checked,
                content = checkBox.name,
                onCheckedChanged = { itChecked, _ ->
                    if (viewModel.uiState.value.checkBoxes != null) {
                        // Id 100 is the "nobody" option; while it is checked, only it can be toggled.
                        if (viewModel.uiState.value.checkBoxes?.get(HousemateCheckBox(100, "\u3044\u306a\u3044")) == true) {
                            // While id 100 is checked, taps on any other box return early and
                            // change nothing.
                            if (checkBox.id == 100) {
                                val newCheckBoxes = viewModel.uiState.value.checkBoxes
                                val currentCheckBox = viewModel.uiState.value.checkBoxes?.keys?.find { it == checkBox }

                                if (newCheckBoxes != null && currentCheckBox != null) {
                                    // The stored value becomes the inverse of itChecked, so
                                    // itChecked is taken as the box's state before the tap.
                                    newCheckBoxes[currentCheckBox] = !itChecked
                                }

                                viewModel.mutableUiState.update {
                                    it.copy(
                                        checkBoxes = newCheckBoxes
                                    )
                                }
                                // Toggling id 100 from the checked state clears every housemate id
                                // and all child birth years.
                                viewModel.mutableUiState.update {
                                    it.copy(
                                        profile = viewModel.uiState.value.profile?.copy(
                                            housemate = Housemate(
                                                childBirthYears = emptyList(),
                                                housemateIds = emptyList()
                                            )
                                        )
                                    )
                                }
                            } else {
                                return@CheckBoxImageSwitcher
                            }

                        } else {
                            // Checking id 100 first unchecks every other option, so it is never
                            // selected alongside them.
                            if (checkBox.id == 100) {
                                val newCheckBoxes = viewModel.uiState.value.checkBoxes
                                newCheckBoxes?.forEach { (t, u) ->
                                    if (t.id != 100) {
                                        // This writes into the same map object held in the UI
                                        // state, so the following copy passes along an already
                                        // changed map.
                                        newCheckBoxes[t] = false
                                    }
                                }
                                val currentCheckBox = viewModel.uiState.value.checkBoxes?.keys?.find { it == checkBox }

                                if (newCheckBoxes != null && currentCheckBox != null) {
                                    newCheckBoxes[currentCheckBox] = !itChecked
                                }
                                viewModel.mutableUiState.update {
                                    it.copy(
                                        checkBoxes = newCheckBoxes
                                    )
                                }
                                // The profile is set to the single id 100 with no birth years, and
                                // the shared code below is skipped by the early return.
                                viewModel.mutableUiState.update {
                                    it.copy(
                                        profile = viewModel.uiState.value.profile?.copy(
                                            housemate = Housemate(
                                                childBirthYears = emptyList(),
                                                housemateIds = listOf(100)
                                            )
                                        )
                                    )
                                }
                                viewModel.validate()
                                return@CheckBoxImageSwitcher
                            } else {
                                // An ordinary option is flipped on its own; the profile is rebuilt
                                // afterwards from every true entry in the map.
                                val currentCheckBox = viewModel.uiState.value.checkBoxes?.keys?.find { it == checkBox }
                                val newCheckBoxes = viewModel.uiState.value.checkBoxes

                                if (newCheckBoxes != null && currentCheckBox != null) {
                                    newCheckBoxes[currentCheckBox] = !itChecked

                                }
                                viewModel.mutableUiState.update {
                                    it.copy(
                                        checkBoxes = newCheckBoxes
                                    )
                                }
                            }

                        }
                    }


                    val selectedHousemate = viewModel.mutableUiState.value.checkBoxes
                        ?.filter { it.value }
                        ?.keys
                        ?.map { it.id }

                    if(checkBox.id == 2 && itChecked) {
                        // With id 2 and itChecked true, birth years are cleared and the group
                        // becomes Other.
                        selectedHousemate?.let { newHousemate ->
                            viewModel.mutableUiState.update {
                                it.copy(
                                    profile = viewModel.uiState.value.profile?.copy(
                                        housemate = Housemate(
                                            childBirthYears = emptyList(),
                                            housemateIds = newHousemate
                                        )
                                    )
                                )
                            }

                            viewModel.setGroupType(GroupType.Other)
                        }

                    } else if (checkBox.id == 2 && !itChecked) {
                        // With id 2 and itChecked false, birth years are kept, the child selection
                        // is cleared and the group becomes HasChild.
                        selectedHousemate?.let { newHousemate ->
                            viewModel.mutableUiState.update {
                                it.copy(
                                    profile = viewModel.uiState.value.profile?.copy(
                                        housemate = Housemate(
                                            childBirthYears = viewModel.uiState.value.profile?.housemate?.childBirthYears,
                                            housemateIds = newHousemate
                                        )
                                    )
                                )
                            }

                            viewModel.clearChildSelection()
                            viewModel.setGroupType(GroupType.HasChild)
                        }
                    } else {
                        // Any other option only refreshes the housemate ids and leaves birth years
                        // as they are.
                        selectedHousemate?.let { newHousemate ->
                            viewModel.mutableUiState.update {
                                it.copy(
                                    profile = viewModel.uiState.value.profile?.copy(
                                        housemate = Housemate(
                                            childBirthYears = viewModel.uiState.value.profile?.housemate?.childBirthYears,
                                            housemateIds = newHousemate
                                        )
                                    )
                                )
                            }
                        }
                    }
                    viewModel.validate()
                },
                composer = composer,
                changed = 0
            )
        }
        return Unit
    }


}
