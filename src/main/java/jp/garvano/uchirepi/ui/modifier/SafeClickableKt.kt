/*
 * Wraps clickable so a click runs only if enough time has passed since the last accepted click.
 * That time is read from one Throttler taken from LocalSafeClickableInvoker, so every modifier
 * under the same provider shares it.
 */
package jp.garvano.uchirepi.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import throttle.Throttler

val LocalSafeClickableInvoker = compositionLocalOf { Throttler() }

/**
 * 短時間に連続したクリックをサポート対象外
 */
fun Modifier.safeClickable(
    onClick: () -> Unit
): Modifier = composed {
    val throttler = LocalSafeClickableInvoker.current

    Modifier.clickable {
        val now = System.currentTimeMillis()

        if (now - throttler.lastTimeMillis > 500L) {
            onClick.invoke()
            // Only accepted clicks move the timestamp, so rejected taps do not extend the window.
            throttler.lastTimeMillis = now
        }
    }
}

/**
 * safeClickable と同じ throttler を使い、2000ミリ秒以内の連続したクリックを無視する
 */
fun Modifier.safeDeleteClickable(
    onClick: () -> Unit,
): Modifier = composed {
    val throttler = LocalSafeClickableInvoker.current

    Modifier.clickable {
        val now = System.currentTimeMillis()

        // Because the timestamp is shared, a click accepted by safeClickable 1000 ms earlier still
        // blocks this one.
        if (now - throttler.lastTimeMillis > 2000L) {
            onClick.invoke()
            throttler.lastTimeMillis = now
        }
    }
}
