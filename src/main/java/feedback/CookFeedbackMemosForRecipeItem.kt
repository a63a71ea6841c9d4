package feedback

import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem

/**
 * 1つのレシピに付いたメモ
 */
data class CookFeedbackMemosForRecipeItem(
    val recipe: NoFavoriteRecipeItem,
    val memos: List<CookFeedbackMemoWithProfile>,
)
