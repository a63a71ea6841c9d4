/*
 * Keeps the unread badge in a StateFlow. setSchedule stores the creation time of the last read
 * message in the key-value store and clears the flag, and clearSchedule fetches the room and
 * compares that time with the newest message by another user. The flag changes only through these
 * two calls, and both run on the injected dispatcher.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.repository.RoomStore
import app.repository.ScheduleStore
import app.repository.UserStore
import java.time.ZonedDateTime
import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * ごはんトークの未読バッジ。最後に読んだメッセージの投稿日時を保存し、それより新しい他人の
 * メッセージがあれば未読とする。
 */
class GohanTalkBadgeRepositoryImpl(
    private val usersRepository: UserStore,
    private val roomRepository: RoomStore,
    private val keyValueStore: SharedPreferencesUchirepiKeyValueStore,
    private val dispatcher: CoroutineDispatcher,
) : ScheduleStore {
    /**
     * Starts false, so the badge stays hidden until clearSchedule has run once.
     */
    private val hasUnread = MutableStateFlow(false)

    override fun scheduleFlow(): StateFlow<Boolean> = hasUnread

    /**
     * Null forgets the last read time, as on logout.
     */
    override suspend fun setSchedule(data: ZonedDateTime?) = withContext(dispatcher) {
        keyValueStore.lastReadMessageCreatedAt = data
        hasUnread.value = false
    }

    /**
     * Fetches the room messages again and recomputes the badge.
     */
    override suspend fun clearSchedule() = withContext(dispatcher) {
        val myId = usersRepository.cachedProfile()?.id
        val lastRead = keyValueStore.lastReadMessageCreatedAt
        // The user's own messages are dropped by profile id before taking the newest createdAt.
        val latest = roomRepository.currentRecipe().messages
            .filter { it.profile.id != myId }
            .maxOfOrNull { it.createdAt }
        // Example: newest other message at 10:05 with lastRead at 10:00 gives true; equal times
        // give false; no messages from others gives false; a null lastRead with any such message
        // gives true.
        hasUnread.value = latest != null && (lastRead == null || latest.isAfter(lastRead))
    }
}
