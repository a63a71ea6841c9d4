/*
 * Scrolls to (offset + 32) * 89, truncated; offset 1.5 gives 2981.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

internal suspend fun DropDownListForYearScrollTwo(
    offset: Float,
    scrollState: ScrollState,
) {
    scrollState.scrollTo(((offset + 32) * 89).toInt())
}
