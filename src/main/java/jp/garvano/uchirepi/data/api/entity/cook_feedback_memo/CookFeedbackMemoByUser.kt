/*
 * Pairs one feedback entry with a user profile; both fields are required when decoding.
 */
package jp.garvano.uchirepi.data.api.entity.cook_feedback_memo

import jp.garvano.uchirepi.data.api.entity.users.Profile
import kotlinx.serialization.Serializable

@Serializable
data class CookFeedbackMemoByUser(
    val user: Profile,
    val cook_feedback_memo: CookFeedbackMemo
)
