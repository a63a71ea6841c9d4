/*
 * Fills a lazy list scope from a fixed message list. It adds one item per message and then a
 * single trailing item. Each message item shows a spacer, then either the own-message or
 * other-message view.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * メッセージリストをLazyColumnに描画するBuilder。
 */
class MessageListBuilder(private val messages: List<GohanTalkUiState.MessageItem>) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val messageItems = messages
        // Keys come from message ids, so items keep their identity when the list changes. Compose
        // requires keys in one list to be unique, so two messages with the same id would break the
        // list.
        scope.items(
            count = messageItems.size,
            key = { index -> messageItems[index].message.id },
            contentType = { index -> null }
        ) { index ->
            val item = messageItems[index]
            // The 24dp spacer comes before every message, so the first message is also pushed
            // down.
            Spacer(modifier = Modifier.size(24.dp))
            // isMyself alone picks the layout. True goes to MessageMyself and false goes to
            // MessageOther.
            if (item.isMyself) {
                MessageMyself(message = item.message)
            } else {
                MessageOther(message = item.message)
            }
        }

        // Appended after all messages under the fixed key "sentinel". For example, 3 messages give
        // 4 items in total, and that trailing item is the last one in the list.
        scope.item(key = "sentinel", content = ComposableSingletonsGohanTalkScreenKt.spacerItem)
    }
}
