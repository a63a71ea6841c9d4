/*
 * Lays out the prefecture step the same way as the occupation step: first the d_2.c call, then
 * LoadResultComposable. The loading slot gets an empty prefecture spinner, the success slot a
 * filled one wired to onSelect, and the error slot a separate shared content. The two spinners
 * share spinnerState and selectedLabel, so the chosen label stays put across the switch.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.LoadResultComposable

import o0.a_2

import u0.g_2

import w.d_2

internal class SelectPrefectureContent(
    private val loadResult: LoadResult<List<Prefecture>>,
    private val spinnerState: g_2,
    private val selectedLabel: String,
    private val changed: Int,
    private val onSelect: (SelectChildAction) -> Unit
): (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, contentChanged: Int) {
        // If the masked flags equal 2 and composer.s() returns true, composer.y() runs and this
        // content emits nothing more.
        if ((contentChanged and 11) == 2 && composer.s()) {
            composer.y()
            return
        }
        d_2.c(
            SizeKt.i(Modifier, 16.dp),
            composer,
            6
        )
        // The a_2.b keys differ from the occupation step's. The error slot uses
        // emptyResultContentAlt rather than blankContent, while the changed and changed1 constants
        // are the same.
        LoadResultComposable(
            loadResult = loadResult,
            loadingContent = a_2.b(
                composer,
                -2108586868,
                EmptyPrefectureSpinnerContent(spinnerState, selectedLabel, changed)
            ),
            successContent = a_2.b(
                composer,
                1048599823,
                PrefectureSpinnerContent(spinnerState, selectedLabel, onSelect, changed)
            ),
            errorContent = `ComposableSingletons$SelectChildScreenKt`.emptyResultContentAlt,
            composer = composer,
            changed = 1600512,
            changed1 = 38
        )
    }
}
