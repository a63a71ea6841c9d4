/*
 * Holds FavoriteButton's arguments so the button can be drawn again by calling this object with a
 * Composer.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class FavoriteButtonContent(
    private val isFavorite: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val iconModifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
) : @Composable (Composer?, Int) -> Unit {
    @Composable
    override fun invoke(p1: Composer?, p2: Int) {
        FavoriteButton(
            isFavorite,
            onClick,
            modifier,
            iconModifier,
            p1,
            updateChangedFlags(changed or 1),
            changed1
        )
    }
}
