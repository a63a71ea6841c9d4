/*
 * On every emission, reports to the view model the key of whichever list item is currently last on
 * screen.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 値を受け取るたびに、最終可視アイテムのキーをViewModelに通知するコレクタ。
 */
class MessageScrollTracker(
    private val listState: LazyListState,
    private val viewModel: GohanTalkViewModel
) : FlowCollector<Pair<*, *>> {
    override suspend fun emit(value: Pair<*, *>) {
        // The emitted pair is ignored. The key comes from the layout at the moment of emission. It
        // is null when no item is visible, and OnScroll then receives null.
        val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        val lastVisibleIndex = lastVisibleItem?.key

        // ViewModelに通知
        viewModel.onEvent(GohanTalkEvent.OnScroll(lastVisibleIndex ?: null))
    }
}
