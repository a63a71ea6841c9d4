/*
 * Closed set of user events from the recipe result screen.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.result

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

sealed class RecipeResultAction {
    /**
     * Carries the tapped item and its list position.
     */
    data class OnRecipeClick(val recipeItem: RecipeItem,val recipeIndex:Int) : RecipeResultAction()
    object OnBackClick : RecipeResultAction()

}
