/*
 * Adapts an action callback into a no-argument click that sends OnRetryClick.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

internal class SelectChildRetryAction(val onRetry: (SelectChildAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onRetry(SelectChildAction.OnRetryClick)
    }
}
