/*
 * Draws a 16dp spacer, then a shadowed, rounded box holding a 200dp-wide custom spinner over
 * items. The shown label is labelFormatter applied to selected, and a picked string goes to
 * onAction as OnUserYearSelect. The caller owns the selected value and must pass the new one back
 * for the label to change.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomSpinner
import u0.g_2

/**
 * スピナーのコンテンツ
 */
private class SpinnerContent(
    private val state: g_2,
    private val items: List<String>,
    private val labelFormatter: (String) -> String,
    private val selected: String,
    private val onAction: (SelectChildAction) -> Unit,
) : (Composer, Int) -> Unit {
    @Composable
    override operator fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Uses the same skip rule as the radio row: masked flags of 0x02 with a skipping composer
        // reuse the earlier output.
        if ((changed and 0x0000_000B) != 0x0000_0002 || !composer.skipping) {
            Spacer(Modifier.size(16.dp))
            Box(
                modifier =
                    Modifier
                        .shadow(
                            elevation = 2.dp,
                            shape = RoundedCornerShape(4.dp),
                        ),
            ) {
                // state is handed straight to the spinner, and the label is recomputed from
                // selected on every redraw.
                CustomSpinner(
                    state = state,
                    items = items,
                    label = labelFormatter(selected),
                    onSelected = { label: String -> onAction(SelectChildAction.OnUserYearSelect(label)) },
                    modifier = Modifier.width(200.dp),
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
