/*
 * Starts a new smart-receipt recipe search for the chosen ingredients. It logs the search to
 * analytics, then puts a fresh pager and the selection into the UI state.
 */
package jp.garvano.uchirepi.ui.screen.home

import jp.garvano.uchirepi.domain.entity.ingredient.Ingredient
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.recreateSmartReceiptRecipes(ingredients: Set<Ingredient>) {
	// An empty set does nothing: no event is logged, and the previous pager and selection stay.
	if (ingredients.isEmpty()) return
	// Only the ingredient names are logged, so two selected ingredients give a list of two names.
	analyticsService.logEventWithFields(
		AnalyticsEventKey.SearchSmartReceipt,
		mapOf(AnalyticsEventField.SelectedIngredients to ingredients.map { it.name })
	)
	// The pager and the selection are set in one update, so the state never holds one without the
	// other.
	_uiState.update { state ->
		state.copy(
			pagingRecipes = state.pagingRecipes.copy(
				smartReceipt = createPagerFlow(smartReceiptRecipePagingSourceFactory())
			),
			selectedIngredients = ingredients
		)
	}
}
