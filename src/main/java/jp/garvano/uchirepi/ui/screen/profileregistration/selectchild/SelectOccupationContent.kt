/*
 * Lays out the occupation step: first the d_2.c call, then LoadResultComposable fed with three
 * contents. The loading slot gets an empty spinner, the success slot a filled one wired to
 * onSelect, and the error slot a shared blank content. The two spinners get the same spinnerState
 * and selectedLabel, so the selection survives the switch between them.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.LoadResultComposable

import o0.a_2

import u0.g_2

import w.d_2

internal class SelectOccupationContent(
    private val loadResult: LoadResult<List<Occupation>>,
    private val spinnerState: g_2,
    private val selectedLabel: String,
    private val changed: Int,
    private val onSelect: (SelectChildAction) -> Unit
): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, contentChanged: Int) {
        // When the masked flags equal 2 and composer.s() returns true, composer.y() runs and
        // nothing below is emitted.
        if ((contentChanged and 11) == 2 && composer.s()) {
            composer.y()
            return
        }
        // Called before LoadResultComposable, so it comes ahead of the spinner content in this
        // composition.
        d_2.c(
            SizeKt.i(Modifier, 16.dp),
            composer,
            6
        )
        // Both content objects are rebuilt each time invoke runs. Each a_2.b call gets a distinct
        // fixed integer key alongside its content. changed and changed1 are constants here, not
        // derived from contentChanged.
        LoadResultComposable(
            loadResult = loadResult,
            loadingContent = a_2.b(
                composer,
                1094007629,
                EmptyOccupationSpinnerContent(spinnerState, selectedLabel, changed)
            ),
            successContent = a_2.b(
                composer,
                -43772976,
                OccupationSpinnerContent(spinnerState, selectedLabel, onSelect, changed)
            ),
            errorContent = `ComposableSingletons$SelectChildScreenKt`.blankContent,
            composer = composer,
            changed = 1600512,
            changed1 = 38
        )
    }
}
