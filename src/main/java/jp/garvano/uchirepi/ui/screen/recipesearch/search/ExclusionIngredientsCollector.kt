/*
 * Copies each exclusion ingredient list received from the store into the search view model's
 * state, replacing the previous list in one atomic update.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ExclusionIngredientsCollector(private val viewModel: RecipeSearchViewModel) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        viewModel._uiState.update { it.copy(exclusionIngredients = value) }
    }
}
