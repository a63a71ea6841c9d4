/*
 * Removes the loaded recipe from favorites in viewModelScope, passing recipeId to the repository
 * and using uiState.recipeDetail only for analytics. A null in either one, or a repository
 * failure, ends in the catch, which sets isFavoriteDeleteError, shows an error snackbar and logs.
 * On success it logs DeleteFavoriteRecipe and sets the shared refreshRequested flag; uiState is
 * left unchanged.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.ui.screen.home.models.SharedViewModelSingleton
import jp.garvano.uchirepi.R
import logging.Logger
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.ResourceErrorMessage

internal fun RecipeDetailViewModel.deleteFavorite() {
    viewModelScope.launch {
        try {
            // Read before the delete, so a missing recipe stops the call before anything is
            // removed.
            val recipe = requireNotNull(uiState.recipeDetail)

            favoriteRepository.deleteFavorite(
                requireNotNull(recipeId).value,
            )

            analyticsService.logEventWithFields(
                AnalyticsEventKey.DeleteFavoriteRecipe,
                mapOf(
                    AnalyticsEventField.RecipeId to recipe.id.value,
                    AnalyticsEventField.Name to recipe.name,
                    AnalyticsEventField.DeletedFrom to "recipe_detail",
                ),
            )

            SharedViewModelSingleton.viewModel.refreshRequested.value = true
        } catch (e: Exception) {
            favoriteActionState.update { it.copy(isFavoriteDeleteError = true) }

            mainViewMessenger.showErrorSnackbar(
                ResourceErrorMessage(
                    R.string.favorite_delete_error,
                ),
            )

            Logger.error(e)
        }
    }
}
