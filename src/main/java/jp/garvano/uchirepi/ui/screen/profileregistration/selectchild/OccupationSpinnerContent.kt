/*
 * Draws a CustomSpinner for occupation with an empty option list and NoOpOccupationSelected, so a
 * choice there has no effect. Only state and label come from outside.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomSpinner
import kotlin.jvm.internal.Lambda
import u0.g_2
import w.f_2

internal class OccupationSpinnerContent(
    private val state: g_2,
    private val label: String,
    private val dirty: Int
) : Lambda<Unit>(3), (f_2, Composer, Int) -> Unit {
    override fun invoke(
        scope: f_2,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // dirty shr 15 and 0x380 moves bits 22–24 of the outer flags into bits 7–9, the slot
            // of label, the third argument. 0x6c38 is then ORed in as fixed flags.
            CustomSpinner(
                this.state,
                emptyList(),
                this.label,
                NoOpOccupationSelected,
                SizeKt.n(Modifier.Companion, 200.dp),
                composer,
                this.dirty shr 15 and 0x380 or 0x6c38,
                0
            )
        }
    }
}
