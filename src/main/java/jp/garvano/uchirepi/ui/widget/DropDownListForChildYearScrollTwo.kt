/*
 * Scrolls to (offset + 32) * 137, truncated; offset 1.5 gives 4589.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

internal suspend fun DropDownListForChildYearScrollTwo(
    offset: Float,
    scrollState: ScrollState,
) {
    scrollState.scrollTo(((offset + 32) * 137).toInt())
}
