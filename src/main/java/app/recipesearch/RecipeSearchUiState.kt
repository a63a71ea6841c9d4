/*
 * Immutable recipe search screen state that gets value equality from the data class; the tag
 * statuses are wrapped in LoadResult.
 */
package app.recipesearch

import app.recipetag.RecipeTagStatus
import jp.garvano.uchirepi.ui.core.LoadResult

data class RecipeSearchUiState(
    val query: String,
    val searchWordHistories: List<String>,
    val exclusionIngredients: List<String>,
    val isTimeSaving: Boolean,
    val recipeTagStatuses: LoadResult<List<RecipeTagStatus>>,
)
