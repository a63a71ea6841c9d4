/*
 * Links one recipe to its users' feedback entries; it forms the per-recipe list inside
 * CookFeedbackMemoForDate.
 */
package jp.garvano.uchirepi.data.api.entity.cook_feedback_memo

import jp.garvano.uchirepi.data.api.entity.recipe.NoFavoriteRecipeItem
import kotlinx.serialization.Serializable

@Serializable
data class CookFeedbackMemosForRecipe(
    val recipe: NoFavoriteRecipeItem,
    val cook_feedback_memos: List<CookFeedbackMemoByUser>
)
