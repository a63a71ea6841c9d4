/*
 * Converts an article recipe into the domain RecipeItem, dropping both maker identifiers.
 */
package app.article

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

public fun ArticleRecipeItem.toRecipeItem() : RecipeItem  {
    // Arguments are positional, so their order must match RecipeItem's constructor.
    return RecipeItem(
        this.id,
        this.name,
        this.cookingMinutes,
        this.recipeImageUrl,
        this.logoImageUrl,
        this.selectFavoriteStatus,
    )
}
