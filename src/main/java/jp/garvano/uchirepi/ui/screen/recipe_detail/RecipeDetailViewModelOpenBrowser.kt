/*
 * Hands the given URI to mainViewMessenger from viewModelScope so it opens outside the app.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun RecipeDetailViewModel.openBrowser(
    imageUrl: String,
) {
    viewModelScope.launch {
        mainViewMessenger.sendOpenExternalUri(
            imageUrl,
        )
    }
}
