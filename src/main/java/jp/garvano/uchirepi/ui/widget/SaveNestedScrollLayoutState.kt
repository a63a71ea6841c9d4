package jp.garvano.uchirepi.ui.widget

import androidx.compose.runtime.saveable.SaverScope

// Saved as [offset, maxOffset].
internal val SaveNestedScrollLayoutState: (SaverScope, NestedScrollLayoutState) -> Any? = { _, state ->
    listOf(state.offset, state.maxOffset)
}
