/*
 * Draws one image check box per housemate option and keeps two records of the selection in step:
 * the per-box map housematesCheckStatus in the view model's ui state, and the housemate ids and
 * child birth years in the profile. Each box's shown state is read from the profile ids. A tap
 * first edits the map, then rebuilds the profile ids from the map's true entries and may change
 * the group type. Id 100 shuts out every other box, and id 2 decides whether birth years are
 * cleared or kept. Each tap ends with updateButtonEnabled, except a tap on another box while 100
 * is set.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.CheckBoxImageSwitcher

import kotlinx.coroutines.flow.update


@Composable
internal fun AccountInformationEditCheckBoxes(
    checkBoxes: List<HousemateCheckBox>,
    state: State<AccountInformationEditViewModel.UiState>,
    viewModel: AccountInformationEditViewModel,
) {
        // Null when the profile or its housemate is missing; every box is then drawn unchecked.
        val selectedHousemateIds = state.value.profile
            ?.housemate
            ?.housemateIds

        // A box is shown checked only when its id is in the profile's housemate ids, not by
        // reading the map.
        checkBoxes.forEachIndexed { index, checkBox ->
            val checked = selectedHousemateIds?.contains(checkBox.id) ?: false

            CheckBoxImageSwitcher(
                index = index,
                checked = checked,
                label = checkBox.name,
                onCheckedChange = { itChecked, _ ->
                    if (viewModel.uiState.value.housematesCheckStatus != null) {
                        // Id 100 is the "nobody" option; while it is checked, only it can be toggled.
                        if (viewModel.uiState.value.housematesCheckStatus?.any { it.key.id == 100 && it.value } == true) {
                            // While 100 is set, a tap on 100 stores !itChecked for it and empties
                            // both housemate lists; the ids are then rebuilt from the map further
                            // down.
                            if (checkBox.id == 100) {
                                // toMutableMap makes a new map, so the state gets a new map
                                // through update instead of being changed in place.
                                val newCheckBoxes = viewModel.uiState.value.housematesCheckStatus?.toMutableMap()
                                // The key is found by equality with checkBox; if none matches, the
                                // copy is written back unchanged.
                                val currentCheckBox = viewModel.uiState.value.housematesCheckStatus?.keys?.find { it == checkBox }

                                if (newCheckBoxes != null && currentCheckBox != null) {
                                    newCheckBoxes[currentCheckBox] = !itChecked
                                }

                                viewModel.uiState.update {
                                    it.copy(
                                        housematesCheckStatus = newCheckBoxes
                                    )
                                }
                                // Because 100 is not 2, the last branch below keeps these empty
                                // birth years and sets the ids to the map's true keys, e.g. map
                                // {100: false, 1: false} gives ids [].
                                viewModel.uiState.update {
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
                                // Leaves the lambda, so other boxes are ignored while 100 is set,
                                // and updateButtonEnabled is not called.
                                return@CheckBoxImageSwitcher
                            }

                        } else {
                            if (checkBox.id == 100) {
                                val newCheckBoxes = viewModel.uiState.value.housematesCheckStatus?.toMutableMap()
                                // Every other entry is set to false; only values of keys already
                                // present change, so the map's structure stays the same while it
                                // is iterated.
                                newCheckBoxes?.forEach { (t, u) ->
                                    if (t.id != 100) {
                                        newCheckBoxes[t] = false
                                    }
                                }
                                val currentCheckBox = viewModel.uiState.value.housematesCheckStatus?.keys?.find { it == checkBox }

                                if (newCheckBoxes != null && currentCheckBox != null) {
                                    newCheckBoxes[currentCheckBox] = !itChecked
                                }
                                viewModel.uiState.update {
                                    it.copy(
                                        housematesCheckStatus = newCheckBoxes
                                    )
                                }
                                viewModel.uiState.update {
                                    it.copy(
                                        profile = viewModel.uiState.value.profile?.copy(
                                            housemate = Housemate(
                                                childBirthYears = emptyList(),
                                                housemateIds = listOf(100)
                                            )
                                        )
                                    )
                                }
                                // Living alone has no child, like unchecking the child box.
                                viewModel.onGroupTypeChanged(GroupType.Other)
                                viewModel.updateButtonEnabled()
                                // Returns before the ids are rebuilt from the map, so the profile
                                // keeps listOf(100) whatever value was stored for 100 in the map.
                                return@CheckBoxImageSwitcher
                            } else {
                                // An ordinary box while 100 is unset: only its own entry becomes
                                // !itChecked, and the other entries stay as they are.
                                val currentCheckBox = viewModel.uiState.value.housematesCheckStatus?.keys?.find { it == checkBox }
                                val newCheckBoxes = viewModel.uiState.value.housematesCheckStatus?.toMutableMap()

                                if (newCheckBoxes != null && currentCheckBox != null) {
                                    newCheckBoxes[currentCheckBox] = !itChecked

                                }
                                viewModel.uiState.update {
                                    it.copy(
                                        housematesCheckStatus = newCheckBoxes
                                    )
                                }
                            }

                        }
                    }


                    val selectedHousemate = viewModel.uiState.value.housematesCheckStatus
                        ?.filter { it.value }
                        ?.keys
                        ?.map { it.id }

                    if(checkBox.id == 2 && itChecked) {
                        // When the map is null, selectedHousemate is null and none of these let
                        // blocks run; only updateButtonEnabled follows. With id 2 and itChecked
                        // true, birth years are dropped.
                        selectedHousemate?.let { newHousemate ->
                            viewModel.uiState.update {
                                it.copy(
                                    profile = viewModel.uiState.value.profile?.copy(
                                        housemate = Housemate(
                                            childBirthYears = emptyList(),
                                            housemateIds = newHousemate
                                        )
                                    )
                                )
                            }

                            // Living without a child matches the nobody case, so the group becomes
                            // Other.
                            viewModel.onGroupTypeChanged(GroupType.Other)
                        }

                    } else if (checkBox.id == 2 && !itChecked) {
                        // With id 2 and itChecked false, birth years are kept with one empty row
                        // added, and the group becomes HasChild.
                        selectedHousemate?.let { newHousemate ->
                            viewModel.uiState.update {
                                it.copy(
                                    profile = viewModel.uiState.value.profile?.copy(
                                        housemate = Housemate(
                                            childBirthYears = viewModel.uiState.value.profile?.housemate?.childBirthYears,
                                            housemateIds = newHousemate
                                        )
                                    )
                                )
                            }
                            // Runs after the kept years are stored, so it works on them, before
                            // the group is set.
                            viewModel.normalizeChildBirthYears()
                            viewModel.onGroupTypeChanged(GroupType.HasChild)
                        }
                    } else {
                        // Any other id keeps the current birth years and replaces only the ids;
                        // the group type is left unchanged.
                        selectedHousemate?.let { newHousemate ->
                            viewModel.uiState.update {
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
                    viewModel.updateButtonEnabled()
                },
            )
        }
}
