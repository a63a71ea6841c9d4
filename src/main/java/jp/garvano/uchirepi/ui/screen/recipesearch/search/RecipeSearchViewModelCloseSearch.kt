package jp.garvano.uchirepi.ui.screen.recipesearch.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun RecipeSearchViewModel.closeSearch() {
    viewModelScope.launch {
        val navigator = navigator
        // The back intent goes out before navigating Home. With no collector subscribed, this emit is
        // dropped.
        mutableBackEvents.emit(RecipeSearchIntent.RecipeSearchIntentDefault.instance)
        navigator.setNavbarTab(false)
    }
}
