/*
 * Draws the occupation spinner with an empty list and a do-nothing callback, sharing its spinner
 * state and selected label with the filled spinner. SelectOccupationContent passes it to
 * LoadResultComposable as the loading slot.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomOccupationSpinner

import u0.g_2

import w.f_2

internal class EmptyOccupationSpinnerContent(
    private val spinnerState: g_2,
    private val selectedLabel: String,
    private val changed: Int
) : (f_2, Composer, Int) -> Unit {
    override fun invoke(scope: f_2, composer: Composer, contentChanged: Int) {
        // When the masked flags equal 16 and composer.s() returns true, composer.y() runs and the
        // spinner is not emitted on this pass.
        if ((contentChanged and 81) == 16 && composer.s()) {
            composer.y()
            return
        }

        CustomOccupationSpinner(
            spinnerState,
            emptyList(),
            selectedLabel,
            NoOpOccupationSelect,
            SizeKt.n(Modifier, 200.dp),
            composer,
            ((changed shr 18) and 896) or 27704,
            0
        )
    }
}
