/*
 * Describes a recipe shown with an article, including its maker identifiers and favourite flag.
 */
package app.article

import jp.garvano.uchirepi.domain.entity.recipe.MakerId
import jp.garvano.uchirepi.domain.entity.recipe.MakerRecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

/**
 * selectFavoriteStatus is the only var, so it can change on an existing instance without copy().
 */
data class ArticleRecipeItem(
    val id: RecipeId,
    val name: String,
    val recipeImageUrl: String,
    val logoImageUrl: String?,
    val makerId: MakerId,
    val makerRecipeId: MakerRecipeId,
    val cookingMinutes: Int?,
    var selectFavoriteStatus: Boolean,
)
