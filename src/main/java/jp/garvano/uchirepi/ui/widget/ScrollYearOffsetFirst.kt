package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.ScrollState

/**
 * Scrolls to (offset + 32) * 48 pixels; an offset of -32 lands at 0, and an offset of 1.5 gives
 * 1608.
 */
internal suspend fun ScrollYearOffsetFirst(
    offset: Float,
    forMonth_scrollState: ScrollState,
) {
    // The fractional part is truncated by toInt().
    forMonth_scrollState.scrollTo(((offset + 32) * 48).toInt())
}
