/*
 * Turns a tap on a dish into a call of onRecipeClick with that dish's recipe id. A dish with no
 * recipe ignores the tap.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

private class RecipeOnDishClick(
    private val item: NoFavoriteRecipeItem?,
    private val onRecipeClick: (RecipeId) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val recipe = item ?: return
        onRecipeClick(recipe.id)
    }
}
