/*
 * Stores the arguments of one AvatarIcon call as a (Composer, Int) function, so the call can be
 * repeated with the same modifier, text, click state and callback.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class AvatarIconContent(
    private val modifier: Modifier,
    private val text: String,
    private val enabledClick: Boolean,
    private val onClick: (() -> Unit)?,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // Bit 0 is set before updateChangedFlags, e.g. 0x4 becomes 0x5; p1 goes unused.
        val nonNullPointer = changed or 0x1
        AvatarIcon(modifier, text, enabledClick, onClick, composer, updateChangedFlags(nonNullPointer), default)
    }
}
