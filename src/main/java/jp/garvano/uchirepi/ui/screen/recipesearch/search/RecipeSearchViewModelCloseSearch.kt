package jp.garvano.uchirepi.ui.screen.recipesearch.search

import androidx.lifecycle.viewModelScope
import destination.Destination
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import kotlinx.coroutines.launch

internal fun RecipeSearchViewModel.closeSearch() {
    viewModelScope.launch {
        val navigator = navigator
        // Back.Close goes out before navigating Home. With no collector subscribed, this emit is
        // dropped.
        mutableBackEvents.emit(Back.Close)
        navigator.navigationEvents.emit(
            NavigationEvent.NavigateMain(
                destination = Destination.Home,
            ),
        )
    }
}
