/*
 * Renders the check-box section. It passes a 16.dp modifier to d_2.c, then hands loadResult to
 * LoadResultComposable. Along with it go two fixed singleton values and a
 * SelectChildCheckBoxesFlow lambda built from checkedStates, onAction and dirty, whose second
 * parameter is a List<HousemateCheckBox>.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import kotlin.jvm.internal.Lambda
import w.d_2

internal class SelectChildCheckBoxesContent(
    private val loadResult: LoadResult<List<HousemateCheckBox>>,
    private val checkedStates: List<Boolean>,
    private val onAction: (SelectChildAction) -> Unit,
    private val dirty: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips only when the masked change bits read exactly 2 and the composer reports skipping.
        // Any other value, such as 0, redraws both calls below.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            d_2.c(SizeKt.i(Modifier.Companion, 16.dp), composer, 6)
            LoadResultComposable(
                loadResult,
                null,
                null,
                `ComposableSingletons$SelectChildScreenKt`.c,
                o0.a_2.b(
                    composer,
                    2140972622,
                    SelectChildCheckBoxesFlow(checkedStates, onAction, dirty)
                ),
                null,
                `ComposableSingletons$SelectChildScreenKt`.d,
                composer,
                1600512,
                38
            )
        }
    }
}
