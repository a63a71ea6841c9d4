/*
 * Adds or removes a recipe favorite from a card, running each repository call in viewModelScope
 * and reporting the outcome through the caller's callback. On success it logs an analytics event
 * naming the source screen. On failure it raises a flag in favoriteState, shows an error snackbar
 * and logs the exception.
 */
package jp.garvano.uchirepi.ui.screen.home.models

import app.analytics.karte.AnalyticsService

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import logging.Logger

import message.ResourceErrorMessage

import app.repository.FavoriteRepository

import home.RecipeCardState

class RecipeCardViewModel constructor(
    private val favoriteRepository: FavoriteRepository,
    private val accountService: AccountService,
    private val analyticsService: AnalyticsService,
    private val mainViewMessenger: MessengerEventSender,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * The first flag marks a failed add and the second a failed delete. Nothing in this class sets
     * either back to false.
     */
    private val _favoriteState = MutableStateFlow(
        RecipeCardState(false, false)
    )
    val favoriteState = _favoriteState.asStateFlow()

    fun addFavorite(recipeItem: RecipeItem, screenName: String, callback: (Boolean) -> (Unit)) {
        // A signed-out user is sent to sign-in with the recipe id. The method then returns without
        // touching the repository or calling the callback.
        if (accountService.getLoginStatus().isLoggedIn().not()) {
            viewModelScope.launch {
                navigator.navigateToSignIn(SignInOpenedFrom.AllFavorite(recipeItem.id))
            }
            return
        }
        viewModelScope.launch {
            try {
                favoriteRepository.addFavorite(recipeItem)
                // This call sits inside the same try block as the repository call, so any
                // exception it throws also takes the catch path below.
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.RegisterFavoriteRecipe,
                    mapOf(
                        AnalyticsEventField.RecipeId to recipeItem.id,
                        AnalyticsEventField.CookingMinutes to recipeItem.cookingMinutes,
                        AnalyticsEventField.Name to recipeItem.name,
                        AnalyticsEventField.RegistedFrom to screenName,
                    )
                )
                callback(true)
            } catch (exception: Exception) {
                // Only the add-error flag is raised; the current delete flag is carried over
                // unchanged.
                _favoriteState.update { current ->
                    RecipeCardState(true, current.isDeleteError)
                }
                callback(false)
                mainViewMessenger.showErrorSnackbar(
                    ResourceErrorMessage(R.string.favorite_select_error)
                )
                Logger.e(exception)
            }
        }
    }

    /**
     * Unlike addFavorite, this has no sign-in check. The repository receives the raw id value, and
     * the event carries no cooking time.
     */
    fun deleteFavorite(recipeItem: RecipeItem, screenName: String, callback: (Boolean) -> (Unit)) {
        viewModelScope.launch {
            try {
                favoriteRepository.deleteFavorite(recipeItem.id.value)
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.DeleteFavoriteRecipe,
                    mapOf(
                        AnalyticsEventField.RecipeId to recipeItem.id,
                        AnalyticsEventField.Name to recipeItem.name,
                        AnalyticsEventField.DeletedFrom to screenName,
                    )
                )
                callback(true)
            } catch (exception: Exception) {
                _favoriteState.update { currentState ->
                    RecipeCardState(currentState.isRegisterError, true)
                }
                // The callback hears of the failure before the snackbar and the log run.
                callback(false)
                mainViewMessenger.showErrorSnackbar(
                    ResourceErrorMessage(R.string.favorite_delete_error)
                )
                Logger.e(exception)
            }
        }
    }
}
