/*
 * Clears the window's keep-screen-on flag when its effect leaves composition; it never sets the
 * flag itself.
 */
package display

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnDisposable(private val window: Window) : DisposableEffectResult {
    override fun dispose() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
