/*
 * Draws one check box image switcher per checked entry, named from the matching housemate, and
 * turns each toggle into an OnCheckClick action sent to onAction.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import w.c0_2

/**
 * チェックボックスのコンテンツ
 */
@OptIn(ExperimentalLayoutApi::class)
private class CheckBoxesContent(
    private val checked: List<Boolean>,
    private val boxes: List<HousemateCheckBox?>,
    private val onAction: (SelectChildAction) -> Unit,
) : c0_2.(Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        flowRowScope: c0_2,
        composer: Composer,
        changed: Int,
    ) {
        // Redraws unless the masked flags equal 0x10 while the composer may skip; changed 0x12
        // masks to 0x10, so that case reuses the earlier output.
        if ((changed and 0x0000_0051) != 0x0000_0010 || !composer.skipping) {
            checked.forEachIndexed { index, isCheck ->
                boxes[index]?.let {
                    CheckBoxImageSwitcher(
                        index = index,
                        isCheck = isCheck,
                        name = it.name,
                        onChanged = { checked, index ->
                            onAction(SelectChildAction.OnCheckClick(index, checked))
                        },
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
