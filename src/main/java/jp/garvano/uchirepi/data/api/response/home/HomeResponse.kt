/*
 * Decodes a reply holding two feedback-memo registration statuses, one for group and one for user,
 * plus the selected recipe items.
 */
package jp.garvano.uchirepi.data.api.response.home

import jp.garvano.uchirepi.data.api.entity.home.CookFeedbackMemoRegistrationStatus
import jp.garvano.uchirepi.data.api.entity.recipe.NoFavoriteRecipeItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeResponse(
    @SerialName("cook_feedback_memo_group_registration_status")
    val cook_feedback_memo_group_registration_status: CookFeedbackMemoRegistrationStatus,
    @SerialName("cook_feedback_memo_user_registration_status")
    val cook_feedback_memo_user_registration_status: CookFeedbackMemoRegistrationStatus,
    @SerialName("selected_recipes")
    val selected_recipes: List<NoFavoriteRecipeItem>,
)
