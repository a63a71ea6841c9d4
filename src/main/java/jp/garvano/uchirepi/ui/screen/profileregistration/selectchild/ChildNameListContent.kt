/*
 * Lays out a full-width horizontal row of radio options, one per string in items, and marks the
 * one equal to selected. A click on an option's row or on its radio button first hands the string
 * to onNameSelected and then sends OnUserGenderSelect with the option's position. The caller
 * therefore gets both the chosen value and the action, in that order.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomRadioButton
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

/**
 * 選択肢のラジオボタン行のコンテンツ
 */
private class ChildNameListContent(
    private val items: List<String>,
    private val selected: String,
    private val onNameSelected: (String) -> Unit,
    private val onAction: (SelectChildAction) -> Unit,
) : (Composer, Int) -> Unit {
    @Composable
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Redraws unless the masked flags equal 0x02 while the composer may skip; changed 0x06
        // masks to 0x02 and can skip, while 0x04 masks to 0 and redraws.
        if ((changed and 0x0000_000B) != 0x0000_0002 || !composer.skipping) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                // Selection is by string equality, so duplicate labels would all show as selected,
                // yet each sends its own index; an empty list leaves the row empty.
                items.forEachIndexed { index, s ->
                    Row(
                        modifier =
                            Modifier
                                .selectable(
                                    selected = (s == selected),
                                    onClick = {
                                        onNameSelected(s)
                                        onAction(SelectChildAction.OnUserGenderSelect(index))
                                    },
                                ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        // Repeats the row's click handler so a tap on the button gives the same
                        // two calls in the same order. Both colors use the theme primary, so only
                        // the button's selected drawing tells the states apart.
                        CustomRadioButton(
                            selected = (s == selected),
                            onClick = {
                                onNameSelected(s)
                                onAction(SelectChildAction.OnUserGenderSelect(index))
                            },
                            colors =
                                RadioButtonDefaults.colors(
                                    selectedColor = LocalThemeColors.current.primary,
                                    unselectedColor = LocalThemeColors.current.primary,
                                ),
                        )
                        // The label sits inside the same selectable row, so tapping the text also
                        // selects the option.
                        Text(
                            text = s,
                            style = LocalThemeTypography.current.body,
                        )
                    }
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
