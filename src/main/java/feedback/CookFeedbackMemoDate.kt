package feedback

import java.time.LocalDate
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem

/**
 * 1日分の作ったレシピとメモ
 */
data class CookFeedbackMemoDate(
    val cookDate: LocalDate,
    val recipeItems: List<NoFavoriteRecipeItem>,
    val memosForRecipes: List<CookFeedbackMemosForRecipeItem>,
)
