/*
 * Immutable state for a talk screen: the message being typed, flags for which buttons show or are
 * enabled, login and selection flags, and the loaded message list.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import jp.garvano.uchirepi.domain.entity.room.Message
import jp.garvano.uchirepi.ui.core.LoadResult

data class GohanTalkUiState(
    val editingMessage: String,
    val canFeedbackMemo: Boolean,
    val canSendMessage: Boolean,
    val isUchirepiChoButtonVisible: Boolean,
    val isUnreadMessageButtonVisible: Boolean,
    val messageItems: LoadResult<List<MessageItem>>,
    val isGoogleLoggedIn: Boolean,
    val isSelectedGohan: Boolean,
) {
    /**
     * Pairs each message with whether the current user sent it.
     */
    data class MessageItem(
        val isMyself: Boolean,
        val message: Message,
    )
}
