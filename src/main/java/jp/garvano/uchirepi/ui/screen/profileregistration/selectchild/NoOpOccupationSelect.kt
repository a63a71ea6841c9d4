/*
 * Selection callback that ignores the chosen occupation, for a spinner whose list is empty.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import jp.garvano.uchirepi.domain.entity.occupation.Occupation

internal object NoOpOccupationSelect : (Occupation) -> Unit {
    override fun invoke(label: Occupation) {}
}
