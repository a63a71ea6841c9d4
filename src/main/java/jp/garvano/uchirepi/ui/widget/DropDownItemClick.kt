/*
 * As a no-argument callback, calls onDismiss(false) first, then passes the stored item to
 * onSelect.
 */
package jp.garvano.uchirepi.ui.widget

private class DropDownItemClick(
    private val onDismiss: (Boolean) -> Unit,
    private val onSelect: (Any) -> Unit,
    private val item: Any,
) : () -> Unit {

    override fun invoke() {
        onDismiss(false)
        onSelect(item)
    }
}
