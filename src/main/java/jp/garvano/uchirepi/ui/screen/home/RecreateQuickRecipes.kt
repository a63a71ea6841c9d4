/*
 * Replaces the quick-recipe pager in the UI state with a fresh one, so that list loads again from
 * the start.
 */
package jp.garvano.uchirepi.ui.screen.home

import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.recreateQuickRecipes() {
	// Only the quick entry changes. Because update may run this lambda more than once, a new pager
	// can be built more than once.
	_uiState.update { state ->
		state.copy(
			pagingRecipes = state.pagingRecipes.copy(
				quick = createPagerFlow(quickRecipePagingSourceFactory())
			)
		)
	}
}
