/*
 * Supplies the content of one drop-down menu entry. It is a composable function of the menu item
 * scope, the composer and the change flags, and it shows the held item's label as text styled from
 * the list-item theme values.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import layout.MenuItemScope
import model.DropDownItem
import text.TextStyle

class DropDownListItemLabel(
    private val item: DropDownItem<Any>,
) : Function3<MenuItemScope, Composer, Int, Unit> {
    /**
     * Draws the item's label across the full width of the menu entry.
     */
    override fun invoke(
        scope: MenuItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Nothing to redraw when the composer may skip this group.
        if ((changed and 0x51) == 16 && composer.s()) {
            // In this branch neither the label nor its style is read or built.
            composer.y()
        } else {
            val label = item.label
            // Takes the listItem typography and the listItemText color from the theme. Every other
            // style argument is passed as 0L or null.
            val style = TextStyle.a(
                composer.B(LocalThemeTypography).listItem,
                composer.B(LocalThemeColors).listItemText,
                0L, null, null, 0L, null, 0L,
                4194302,
            )
            // The label, the modifier and the style are the only values passed that are not 0,
            // null or false.
            TextKt.b(
                label, SizeKt.g(Modifier, 1.0f), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, style, composer, 48, 0, 65532,
            )
        }
    }
}
