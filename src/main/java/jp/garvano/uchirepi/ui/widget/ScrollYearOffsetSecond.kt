package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

/**
 * Uses the same formula as ScrollYearOffsetFirst, so an offset of 0 scrolls to 1536 pixels.
 */
internal suspend fun ScrollYearOffsetSecond(
    offset: Float,
    forMonth_scrollState: ScrollState,
) {
    // The fractional part is truncated by toInt().
    forMonth_scrollState.scrollTo(((offset + 32) * 48).toInt())
}
