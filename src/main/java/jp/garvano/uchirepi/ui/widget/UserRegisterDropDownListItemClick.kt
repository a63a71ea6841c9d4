/*
 * Wraps one user-registration drop-down entry and its two callbacks as a no-argument click action.
 */
package jp.garvano.uchirepi.ui.widget

import model.DropDownItem

class UserRegisterDropDownListItemClick(
    private val onExpandedChange: (Boolean) -> Unit,
    private val onItemSelected: (DropDownItem<Any>) -> Unit,
    private val item: DropDownItem<Any>,
) : Function0<Unit> {
    /**
     * Closes the menu, then reports the chosen item.
     */
    override fun invoke() {
        // Runs first, so onExpandedChange(false) has finished before onItemSelected receives the
        // item.
        onExpandedChange(false)
        onItemSelected(item)
    }
}
