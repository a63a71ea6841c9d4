/*
 * Collects Int values and, ignoring each value, sends the copy-message event to the view model
 * once per emission.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import kotlinx.coroutines.flow.FlowCollector

/**
 * 値を受け取るたびに、ViewModelにイベントを送るコレクタ。
 */
class ChatEventForwarder(private val viewModel: GohanTalkViewModel):FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.onEvent(GohanTalkEvent.OnCopyMessage)
    }
}
