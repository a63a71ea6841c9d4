/*
 * Registers a recipe as a favorite for signed-in users and records the registration in analytics;
 * guests are sent to sign-in instead.
 */
package jp.garvano.uchirepi.ui.screen.home

import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import kotlinx.coroutines.launch
import logging.Logger
import message.ResourceErrorMessage

suspend fun HomeViewModel.updateFavoriteRecipe(recipeId: Int) {
    if (accountService.getLoginStatus().isGuest()) {
        // If the login status is anonymous, prompts the user for sign-in.
        viewModelScope.launch {
            navigateToSignInForFavorite(recipeId)
        }
    } else {
        // An exception from either registration or the analytics call lands in the catch and shows
        // the same snackbar.
        try {
            favoriteRepository.registerFavorite(recipeId)

            // Runs only after registerFavorite returns, so a failed registration is never logged.
            analyticsService.logEventWithFields(
                key = AnalyticsEventKey.RegisterFavoriteRecipe,
                fields = mapOf(
                    AnalyticsEventField.RecipeId to recipeId,
                    AnalyticsEventField.RegistedFrom to "home_main",
                ),
            )
        } catch (e: Exception) {
            // If registration fails, an error message is shown.
            mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.favorite_already_select_error))
            Logger.logError(e)
        }
    }
}
