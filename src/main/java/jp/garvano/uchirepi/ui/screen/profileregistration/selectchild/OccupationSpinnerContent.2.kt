/*
 * Draws the spinner that shows the loaded occupations, receiving the list through
 * LoadResultComposable's success slot. A pick goes through OccupationSelectWrapper, which becomes
 * an OnUserWorkSelect action. Unlike the empty variant, invoke has no early skip check.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomOccupationSpinner

import u0.g_2

import w.f_2

internal class OccupationSpinnerContent(
    private val spinnerState: g_2,
    private val selectedLabel: String,
    private val onSelect: (SelectChildAction) -> Unit,
    private val changed: Int
) : (f_2, List<Occupation>, Composer, Int) -> Unit {
    override fun invoke(
        scope: f_2,
        occupations: List<Occupation>,
        composer: Composer,
        contentChanged: Int,
    ) {
        // Two nested shadowed boxes around the spinner
        Box(modifier = Modifier.shadow(2.dp, c0.g_2.a(4.dp))) {
            Box(modifier = Modifier.shadow(2.dp, c0.g_2.a(4.dp))) {
                // Keyed on onSelect, so the same wrapper survives recomposition and a new one is
                // made only when a different handler arrives.
                val onSelectWrapper = remember(onSelect) {
                    OccupationSelectWrapper(onSelect)
                }
                // The flag argument keeps the bits of changed from 18 up, masked by 896, and adds
                // 24648; for example changed = 1 shl 25 gives 128 or 24648 = 24776.
                CustomOccupationSpinner(
                    spinnerState,
                    occupations,
                    selectedLabel,
                    onSelectWrapper,
                    SizeKt.n(Modifier, 200.dp),
                    composer,
                    ((changed shr 18) and 896) or 24648,
                    0
                )
            }
        }
    }
}
