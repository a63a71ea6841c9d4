package dimens

import androidx.compose.ui.unit.dp

object ContentDimens {
    val width = 312.dp
}

/** Three items of itemSize with two itemSpacing gaps fill ContentDimens.width. */
object RecipeGridDimens {
    val itemSize = 96.dp
    /**
     * Check: 3 × 96 + 2 × 12 = 312 dp; change these together.
     */
    val itemSpacing = 12.dp
    val rowSpacing = 12.dp
}
