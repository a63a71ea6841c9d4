package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.runtime.MutableState
import app.article.ArticleRecipeItem2
import article.toRecipeItem
import kotlin.reflect.KFunction2

internal class FavoriteToggleAction(
    private val favoriteState: MutableState<Boolean>,
    private val recipe: ArticleRecipeItem2,
    private val onAddToFavorite: KFunction2<Any, (Boolean) -> Unit, Unit>,
    private val onRemoveFromFavorite: KFunction2<ArticleRecipeItem2, (Boolean) -> Unit, Unit>,
) : () -> Unit {
    override fun invoke() {
        // The state is read once, at click time. The chosen callback updates it only after the
        // operation reports its result.
        val isFavorite = favoriteState.value
        if (isFavorite) {
            // This branch runs when the state reads true. It passes the converted recipe and a
            // callback that clears the state.
            onAddToFavorite(recipe.toRecipeItem(), ClearFavoriteCallback(recipe, favoriteState))
        } else {
            // This branch runs when the state reads false. It passes the original recipe and a
            // callback that sets the state.
            onRemoveFromFavorite(recipe, SetFavoriteCallback(recipe, favoriteState))
        }
    }
}
