/*
 * Toggles a recipe's favorite status on click. The current MutableState value chooses between
 * removing and adding, and the matching callback updates the recipe and the state only once the
 * request reports success.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.runtime.MutableState
import app.article.ArticleRecipeItem
import app.article.toRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import kotlin.reflect.KFunction2

internal class FavoriteToggleAction(
    private val favoriteState: MutableState<Boolean>,
    private val recipe: ArticleRecipeItem,
    private val onRemoveFromFavorite: KFunction2<RecipeItem, (Boolean) -> Unit, Unit>,
    private val onAddToFavorite: KFunction2<ArticleRecipeItem, (Boolean) -> Unit, Unit>,
) : () -> Unit {
    override fun invoke() {
        val isFavorite = favoriteState.value
        if (isFavorite) {
            // Removal takes a RecipeItem converted from the article item, while addition takes the
            // article item itself.
            onRemoveFromFavorite(recipe.toRecipeItem(), ClearFavoriteCallback(recipe, favoriteState))
        } else {
            onAddToFavorite(recipe, SetFavoriteCallback(recipe, favoriteState))
        }
    }
}
