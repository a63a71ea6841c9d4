/*
 * Gives the home view model a lambda that builds a new favorite-recipe paging source each time it
 * is called.
 */
package jp.garvano.uchirepi.ui.screen.home

import androidx.paging.PagingSource
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

internal fun HomeViewModel.favoriteRecipePagingSourceFactory(): () -> PagingSource<String, RecipeItem> = {
	FavoriteRecipePagingSource()
}
