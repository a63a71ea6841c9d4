/*
 * Stores the arguments of one AnonymousAvatarIcon call as a (Composer, Int) function, so the call
 * can be run again with the same inputs.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class AnonymousAvatarIconContent(
    private val modifier: Modifier,
    private val onClick: (() -> Unit)?,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // Sets bit 0 of the stored flags, e.g. 0x6 becomes 0x7; the p1 argument is ignored.
        val nonNullPointer = changed or 0x1
        AnonymousAvatarIcon(modifier, onClick, composer, updateChangedFlags(nonNullPointer), default)
    }
}
