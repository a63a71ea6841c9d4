/*
 * Wraps onAction as a no-argument callback that sends OnNextClick each time it runs.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

private class NextClickCallback(
    private val onAction: (SelectChildAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAction(SelectChildAction.OnNextClick)
    }
}
