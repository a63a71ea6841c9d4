/*
 * Occupation callback with an empty body, so a choice made through it changes nothing.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import kotlin.jvm.internal.Lambda

internal object NoOpOccupationSelected : Lambda<Unit>(1), (Occupation) -> Unit {
    override fun invoke(label: Occupation) {
    }
}
