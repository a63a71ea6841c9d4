/*
 * Groups recipes and per-recipe feedback lists under one date string; all three fields are
 * required when decoding.
 */
package jp.garvano.uchirepi.data.api.entity.cook_feedback_memo

import jp.garvano.uchirepi.data.api.entity.recipe.NoFavoriteRecipeItem
import kotlinx.serialization.Serializable

@Serializable
data class CookFeedbackMemoForDate(
    val date: String,
    val recipes: List<NoFavoriteRecipeItem>,
    val cook_feedback_memos_for_recipes: List<CookFeedbackMemosForRecipe>
)
