package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Always returns to home, whatever screen opened this one.
 */
internal fun RecipeDetailViewModel.onBack() {
    viewModelScope.launch {
        navigator.navigateToHome()
    }
}
