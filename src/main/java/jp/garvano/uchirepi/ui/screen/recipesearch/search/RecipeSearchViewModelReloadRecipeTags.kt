/*
 * Restarts the recipe tag load in viewModelScope, which resets every tag's selection.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun RecipeSearchViewModel.reloadRecipeTags() {
    viewModelScope.launch {
        getRecipeTagsStatuses()
    }
}
