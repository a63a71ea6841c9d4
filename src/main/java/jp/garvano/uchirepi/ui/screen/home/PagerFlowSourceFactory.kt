package jp.garvano.uchirepi.ui.screen.home

import androidx.paging.PagingSource
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

// Wraps the given factory so the pager gets a fresh paging source on each call
internal fun PagingSourceFactory(
	factory: () -> PagingSource<String, RecipeItem>
): () -> PagingSource<String, RecipeItem> {
	// A paging source cannot be reused after invalidation, so each call must invoke the factory
	// anew.
	return { factory() }
}
