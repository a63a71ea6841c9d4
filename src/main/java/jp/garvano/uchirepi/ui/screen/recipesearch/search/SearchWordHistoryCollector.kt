/*
 * Copies each search word history list received from the repository into the search view model's
 * state, replacing the previous list in one atomic update.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SearchWordHistoryCollector(private val viewModel: RecipeSearchViewModel) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        viewModel._uiState.update { it.copy(searchWordHistories = value) }
    }
}
