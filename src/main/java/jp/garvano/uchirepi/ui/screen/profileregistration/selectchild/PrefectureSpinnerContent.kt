/*
 * Draws the spinner that shows the loaded prefectures, receiving the list through
 * LoadResultComposable's success slot. Picks go through a PrefectureSelectWrapper built from the
 * screen's action handler. There is one shadowed box here, where the occupation variant nests two.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomPrefectureSpinner

import u0.g_2

import w.f_2

internal class PrefectureSpinnerContent(
    private val spinnerState: g_2,
    private val selectedLabel: String,
    private val onSelect: (SelectChildAction) -> Unit,
    private val changed: Int
) : (f_2, List<Prefecture>, Composer, Int) -> Unit {
    override fun invoke(
        scope: f_2,
        prefectures: List<Prefecture>,
        composer: Composer,
        contentChanged: Int
    ) {
        // The spinner sits in a box with a small shadow and rounded corners
        Box(modifier = Modifier.shadow(2.dp, c0.g_2.a(4.dp))) {
            // Keyed on onSelect, so recomposition reuses the wrapper until a different handler is
            // passed in.
            val onSelectWrapper = remember(onSelect) {
                PrefectureSelectWrapper(onSelect)
            }
            // The flags come from changed shifted by 15, not 18 as for occupations; changed = 1
            // shl 22 gives 128, and 128 or 24648 = 24776.
            CustomPrefectureSpinner(
                spinnerState,
                prefectures,
                selectedLabel,
                onSelectWrapper,
                SizeKt.n(Modifier, 200.dp),
                composer,
                ((changed shr 15) and 896) or 24648,
                0
            )
        }
    }
}
