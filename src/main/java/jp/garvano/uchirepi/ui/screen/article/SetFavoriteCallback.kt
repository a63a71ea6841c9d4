/*
 * Handles the result of adding a favorite: on success it sets the recipe's flag and the shared UI
 * state to true, and a failure changes neither.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.runtime.MutableState
import app.article.ArticleRecipeItem

internal class SetFavoriteCallback(
    private val recipe: ArticleRecipeItem,
    private val favoriteState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            recipe.selectFavoriteStatus = isSuccess
            favoriteState.value = isSuccess
        }
    }
}
