/*
 * Wraps any paging source factory in a class whose invoke just forwards each call to it; being
 * private, it is visible only in this file.
 */
package jp.garvano.uchirepi.ui.screen.favorite

import androidx.paging.PagingSource
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

private class ReCreatePagerFlow(
    private val function: () -> PagingSource<String, RecipeItem>,
) : () -> PagingSource<String, RecipeItem> {
    override operator fun invoke(): PagingSource<String, RecipeItem> = function.invoke()
}
