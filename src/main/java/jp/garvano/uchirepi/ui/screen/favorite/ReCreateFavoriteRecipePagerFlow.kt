/*
 * Pager factory object: each call builds a fresh ReRecipePagingSource on the given
 * FavoriteViewModel, since every invalidation needs a new source.
 */
package jp.garvano.uchirepi.ui.screen.favorite

import androidx.paging.PagingSource
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

internal class ReCreateFavoriteRecipePagerFlow(
    private val model: FavoriteViewModel,
) : () -> PagingSource<String, RecipeItem> {
    override operator fun invoke(): PagingSource<String, RecipeItem> = model.ReRecipePagingSource()
}
