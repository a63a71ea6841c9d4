/*
 * Turns an occupation picked in the spinner into SelectChildAction.OnUserWorkSelect carrying it,
 * and passes that to the screen's action handler.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import jp.garvano.uchirepi.domain.entity.occupation.Occupation

internal class OccupationSelectWrapper(
    private val onSelect: (SelectChildAction) -> Unit
): (Occupation) -> Unit {
    override fun invoke(label: Occupation) {
        onSelect.invoke((SelectChildAction.OnUserWorkSelect(label)))
    }
}
