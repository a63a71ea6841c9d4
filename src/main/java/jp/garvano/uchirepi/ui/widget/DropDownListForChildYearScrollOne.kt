/*
 * Scrolls to (offset + 32) * 137, truncated; offset 0 gives 4384.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

internal suspend fun DropDownListForChildYearScrollOne(
    offset: Float,
    scrollState: ScrollState,
) {
    scrollState.scrollTo(((offset + 32) * 137).toInt())
}
