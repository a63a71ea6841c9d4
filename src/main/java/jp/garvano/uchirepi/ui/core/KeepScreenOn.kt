/*
 * Keeps the hosting activity's screen on while KeepScreenOn stays in the composition.
 */
package jp.garvano.uchirepi.ui.core

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import display.KeepScreenOnDisposable

// コンポーザブルだけ

@Composable
fun KeepScreenOn() {
    val activity = LocalContext.current as Activity
    // DisposableEffect で @Composable じゃない KeepScreenOnDisposable(window) を呼んで enable, disable する
    DisposableEffect(Unit) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Returned as the effect's result, so its dispose runs when this composable leaves the
        // composition.
        KeepScreenOnDisposable(window)
    }
}
