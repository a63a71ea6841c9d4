/*
 * Handles the result of removing a favorite: on success it sets the recipe's flag and the shared
 * UI state to false, and on failure both keep their values.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.runtime.MutableState
import app.article.ArticleRecipeItem

internal class ClearFavoriteCallback(
    private val recipe: ArticleRecipeItem,
    private val favoriteState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            recipe.selectFavoriteStatus = !isSuccess
            favoriteState.value = !isSuccess
        }
    }
}
