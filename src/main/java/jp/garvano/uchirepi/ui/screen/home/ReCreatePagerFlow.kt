package jp.garvano.uchirepi.ui.screen.home

import androidx.paging.PagingSource
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

/**
 * Provides PagingSources to pass to a Pager by delegating each call to a factory.
 * @property pagingSourceFactory Creates the PagingSource returned by each invocation.
 */
internal class ReCreatePagerFlow(
    private val pagingSourceFactory: () -> PagingSource<String, RecipeItem>,
) : Function0<PagingSource<String, RecipeItem>> {
    /**
     * The factory is called on every invocation; it must return a new instance each time, since a
     * Pager cannot reuse an invalidated source.
     */
    override fun invoke(): PagingSource<String, RecipeItem> = pagingSourceFactory.invoke()
}
