/*
 * FullScreenModalState holds the MutableTransitionState that drives the modal's fade and can be
 * kept across recreation through its Saver.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.saveable.Saver

class FullScreenModalState(initialState: Boolean) {
    private var visibility = MutableTransitionState(initialState)

    fun getVisibilityFlow(): MutableTransitionState<Boolean> {
        return visibility
    }

    companion object {
        /**
         * Only currentState is saved, so a restored modal starts settled at that visibility.
         */
        val Saver = Saver<FullScreenModalState, Any>(
            save = { it.getVisibilityFlow().currentState },
            restore = { FullScreenModalState(it as Boolean) },
        )
    }
}
