/*
 * Supplies a Pager with PagingSources by calling the view model's ReCookedRecipePagingSource on
 * every invocation.
 */
package jp.garvano.uchirepi.ui.screen.home

import androidx.paging.PagingSource
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

internal class ReCreateCookedRecipePagerFlow(
    private val viewModel: HomeViewModel,
) : Function0<PagingSource<String, RecipeItem>> {
    override fun invoke(): PagingSource<String, RecipeItem> = viewModel.ReCookedRecipePagingSource()
}
