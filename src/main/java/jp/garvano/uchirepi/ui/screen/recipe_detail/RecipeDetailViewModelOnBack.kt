package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Closes the sheet, back to the screen that opened it.
 */
internal fun RecipeDetailViewModel.onBack() {
    viewModelScope.launch {
        navigator.navigateBack()
    }
}
