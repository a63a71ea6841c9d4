package jp.garvano.uchirepi.ui.screen.article

import androidx.paging.compose.LazyPagingItems
import app.article.ArticleRecipeItem

// Item key: the recipe id once loaded, otherwise a placeholder key for the index
class RecipeIdLookup(private val items: LazyPagingItems<ArticleRecipeItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // peek reads without triggering a page load; unloaded rows get a string key that cannot
        // clash with a RecipeId key.
        return items.peek(index)?.id ?: "RecipeCard $index"
    }
}
