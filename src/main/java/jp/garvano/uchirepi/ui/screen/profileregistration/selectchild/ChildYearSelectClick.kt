/*
 * Wraps the string from a row's year choice in an OnChildrenYearSelect action tagged with the
 * captured row index, and passes it to onItemSelected.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import kotlin.jvm.internal.Lambda

internal class ChildYearSelectClick(
    private val index: Int,
    private val onItemSelected: (SelectChildAction) -> Unit
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(label: String) {
        this.onItemSelected.invoke(
            SelectChildAction.OnChildrenYearSelect(
                this.index,
                label
            )
        )
    }
}
