/*
 * Keeps one EmptyRecipeView call's modifier, text and flags as a (Composer, Int) function to run
 * that call again.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class EmptyRecipeViewContent(
    private val modifier: Modifier,
    private val text: String,
    private val changed: Int,
    private val default: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // Bit 0 is set first, e.g. 0x2 becomes 0x3.
        val nonNullPointer = changed or 0x1
        EmptyRecipeView(modifier, text, composer, updateChangedFlags(nonNullPointer), default)
    }
}
