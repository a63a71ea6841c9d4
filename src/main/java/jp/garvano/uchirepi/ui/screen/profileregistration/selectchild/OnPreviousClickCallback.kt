/*
 * Click handler that sends SelectChildAction.OnPreviousClick to the screen's action handler; it
 * takes no input.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

internal class OnPreviousClickCallback(
    private val onSelect: (SelectChildAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        onSelect.invoke((SelectChildAction.OnPreviousClick))
    }
}
