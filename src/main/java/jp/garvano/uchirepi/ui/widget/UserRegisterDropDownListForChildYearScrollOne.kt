/*
 * Scrolls to (offset + 32) * 96, truncated to an int; offset 0 gives 3072.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

internal suspend fun UserRegisterDropDownListForChildYearScrollOne(
    offset: Float,
    scrollState: ScrollState,
) {
    scrollState.scrollTo(((offset + 32) * 96).toInt())
}
