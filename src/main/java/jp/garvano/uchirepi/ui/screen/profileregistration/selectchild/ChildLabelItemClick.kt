/*
 * Click handler for a row's label: it ignores the string it receives and sends the captured index
 * and label to onItemSelected.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import kotlin.jvm.internal.Lambda

internal class ChildLabelItemClick(
    private val index: Int,
    private val label: String,
    private val onItemSelected: (Int, String) -> Unit
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(it: String) {
        this.onItemSelected.invoke(this.index, this.label)
    }
}
