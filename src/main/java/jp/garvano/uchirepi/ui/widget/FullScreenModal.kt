/*
 * Stacks the caller's main content under the modal content that a FullScreenModalNavigator
 * supplies, both filling one box. Also creates a FullScreenModalState that survives saving and
 * restoring.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier

@Composable
fun FullScreenModalLayout(
    fullScreenModalNavigator: FullScreenModalNavigator,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    BoxWithConstraints(modifier = modifier) {
        Box(modifier = Modifier.fillMaxSize()) {
            content()
        }
        // Drawn after the main content so the modal overlays it
        Box(modifier = Modifier.fillMaxSize()) {
            fullScreenModalNavigator.modalContent()
        }
    }
}

@Composable
fun rememberFullScreenModalState(): FullScreenModalState =
    rememberSaveable(false, saver = FullScreenModalState.Saver) {
        // Used only when there is no saved state to restore.
        FullScreenModalState(false)
    }
