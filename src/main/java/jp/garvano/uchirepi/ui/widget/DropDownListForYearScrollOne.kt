/*
 * Scrolls to (offset + 32) * 89, truncated; offset 0 gives 2848.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

internal suspend fun DropDownListForYearScrollOne(
    offset: Float,
    scrollState: ScrollState,
) {
    scrollState.scrollTo(((offset + 32) * 89).toInt())
}
