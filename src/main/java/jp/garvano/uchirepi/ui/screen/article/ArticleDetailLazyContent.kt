/*
 * Builds the article detail list by being applied to a LazyListScope. It adds rows in a fixed
 * order: the image, the header, an optional source link, the recipe title, one row per paged
 * recipe, and a trailing paging-status row.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import app.article.ArticleDetail
import app.article.ArticleRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

class ArticleDetailLazyContent(
    private val header: ArticleDetail,
    private val pagingItems: LazyPagingItems<ArticleRecipeItem>,
    private val uiState: ArticleDetailViewModel.UiState,
    private val onTextChange: (String) -> Unit,
    private val viewModel: ArticleDetailViewModel,
    private val onRecipeClick: (ArticleRecipeItem, RecipeId, Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            ArticleImageItem(uiState)
        }

        scope.item {
            ArticleHeaderItem(header)
        }
        // The source link row is added only when the article has a link, so a null link leaves no
        // empty row.
        if (header.link != null) {
            scope.item {
                ArticleSourceLink(onTextChange, header)
            }
        }


        scope.item(
            key = null,
            contentType = null,
            content = ComposableSingletonsArticleDetailScreenKt.recipeTitleLambda
        )

        // Each recipe row's key comes from this lookup rather than from its position in the list.
        val recipeItemKey = RecipeIdLookup(pagingItems)
        // The count follows itemCount, so rows grow as pages arrive, and each row delegates to
        // RecipeItemsContent with its index.
        scope.items(
            count = pagingItems.itemCount,
            key = recipeItemKey,
            itemContent = { RecipeItemsContent(pagingItems, viewModel, onRecipeClick)(this, it) }
        )


        // This row always comes last, so loading and error states appear below the recipes.
        scope.item { PagingStatusItem(pagingItems)(this) }
    }
}
