package feedback

import app.room.model.CookFeedbackMemo
import jp.garvano.uchirepi.domain.entity.users.Profile

/**
 * メモとその投稿者
 */
data class CookFeedbackMemoWithProfile(
    val profile: Profile,
    val memo: CookFeedbackMemo,
)
