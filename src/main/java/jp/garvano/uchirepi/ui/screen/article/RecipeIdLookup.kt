package jp.garvano.uchirepi.ui.screen.article

import androidx.paging.compose.LazyPagingItems
import app.article.ArticleRecipeItem2
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

// Item key: the recipe id once loaded, otherwise a placeholder key for the index
class RecipeIdLookup(private val items: LazyPagingItems<ArticleRecipeItem2>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // peek reads without triggering a page load; unloaded rows get a string key that cannot
        // clash with a RecipeId key.
        return items.peek(index)?.let { RecipeId(it.id) } ?: "RecipeCard $index"
    }
}
