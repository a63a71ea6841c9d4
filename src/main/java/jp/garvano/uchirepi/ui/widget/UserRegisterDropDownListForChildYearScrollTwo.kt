/*
 * Scrolls to (offset + 32) * 96, truncated to an int; offset 1.5 gives 3216.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

internal suspend fun UserRegisterDropDownListForChildYearScrollTwo(
    offset: Float,
    scrollState: ScrollState,
) {
    scrollState.scrollTo(((offset + 32) * 96).toInt())
}
