/*
 * Stateless singleton function value whose invoke does nothing and returns immediately.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

private object EmptyAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
