/*
 * Holds the arguments for a MessageList call so that the same call can be run again with a given
 * composer.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * MessageListコンポーザブルのラムダに引数を束縛して、再トリガを有効にするためのUpdater。
 */
class MessageListUpdater(
    private val messages: List<GohanTalkUiState.MessageItem>,
    private val listState: LazyListState,
    private val enabled: Boolean,
    private val changedFlags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        val composer = p1
        // Sets the lowest bit of the stored flags and passes them through updateChangedFlags. The
        // result goes to MessageList as its last argument, and the incoming Int is not used.
        val updated = updateChangedFlags(changedFlags or 0x1)
        MessageList(
            messages,
            listState = listState,
            enabled = enabled,
            composer,
            updated
        )
    }
}
