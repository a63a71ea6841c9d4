/*
 * Wraps an optional click callback as a no-argument function that does nothing on null.
 */
package jp.garvano.uchirepi.ui.widget

internal class AnonymousAvatarIconOnClick(private val onClick: (() -> Unit)?) :
    Function0<Unit> {
    override fun invoke() {
        onClick?.invoke()
    }
}
