/*
 * Singleton () -> Unit whose invoke has no effect when called.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

private object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
