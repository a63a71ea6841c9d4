/*
 * Draws one recipe row of the article list. It looks up the paged item at the given index and
 * shows it as a RecipeCard with top and side padding. The card gets the view model and a click
 * action bound to this recipe and its index.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.article.ArticleRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

class RecipeItemsContent(
    private val pagingItems: LazyPagingItems<ArticleRecipeItem>,
    private val viewModel: ArticleDetailViewModel,
    private val onRecipeClick: (ArticleRecipeItem, RecipeId, Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Indexing the paging items can return null for a placeholder that has not loaded yet, and
        // the row then draws nothing.
        val recipe = pagingItems[index] ?: return

        // The index is bound here so onRecipeClick later receives the row's position along with
        // the recipe.
        val click = RecipeClickAction(onRecipeClick, recipe, index)
        RecipeCard(
            recipe = recipe,
            onClick = click,
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            viewModel = viewModel,
        )
    }
}
