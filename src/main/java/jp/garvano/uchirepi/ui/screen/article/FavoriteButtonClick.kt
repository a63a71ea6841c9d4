/*
 * Wraps a click handler as a function object that only forwards the call.
 */
package jp.garvano.uchirepi.ui.screen.article

internal class FavoriteButtonClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
