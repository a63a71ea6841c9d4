/*
 * Holds the state for the today's menu screen and turns its user intents into navigation or recipe
 * deletion. The recipe list and registration flag are read once from the home store's current
 * value when the view model is built, and nothing here refreshes them from that store later;
 * deletions edit this local copy instead. Each intent runs in a coroutine on the view model scope.
 * Deletion calls the room store and, on success, drops the recipe locally, switching to the
 * feedback memo tab when none remain.
 */
package jp.garvano.uchirepi.ui.screen.todaysmenu

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.home.CookFeedbackMemoRegistrationStatus
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import message.ResourceErrorMessage
import app.repository.HomeStore
import app.repository.RoomStore
import state.TodaysMenuUiState

class TodaysMenuViewModel(
    private val roomRepository: RoomStore,
    private val analyticsService: AnalyticsService,
    private val mainViewMessenger: MessengerEventSender,
    private val navigator: Navigator,
    homeRepository: HomeStore,
) : androidx.lifecycle.ViewModel() {
    private val _uiState: MutableStateFlow<TodaysMenuUiState>

    init {
        // A null home gives an empty list and isRegistered false, since null never equals
        // REGISTERED.
        val home = homeRepository.homeFlow().value
        _uiState =
            MutableStateFlow(
                TodaysMenuUiState(
                    isDeleting = false,
                    recipes = home?.selectedRecipes ?: emptyList(),
                    isRegistered =
                        home?.cookFeedbackMemoGroupRegistrationStatus ==
                            CookFeedbackMemoRegistrationStatus.REGISTERED,
                ),
            )
    }

    val uiStateFlow: StateFlow<TodaysMenuUiState> = _uiState.asStateFlow()

    fun onCreate() = analyticsService.logScreen(AnalyticsScreen.TodaysMenu)

    fun onUiEventCall(event: TodaysMenuIntent) {
        // Any intent other than the two recipe intents switches to the cook feedback memo tab.
        when (event) {
            is TodaysMenuIntent.OnRecipeClickIntent ->
                viewModelScope.launch {
                    navigator.navigateToRecipeDetail(
                        recipeNumber = event.recipeId,
                        from = RecipeOpenedFrom.TodaysMenu,
                    )
                }
            is TodaysMenuIntent.OnDeleteClickIntent ->
                viewModelScope.launch {
                    deleteRecipe(RecipeId(event.recipeId))
                }
            else ->
                viewModelScope.launch {
                    navigator.setCookFeedbackMemoTab()
                }
        }
    }

    private suspend fun deleteRecipe(recipeId: RecipeId) {
        // Indicate deletion is in progress
        _uiState.update {
            it.copy(isDeleting = true)
        }

        // Any exception from removeRecipeItem lands in onFailure, so isDeleting is reset on both
        // paths.
        runCatching {
            roomRepository.removeRecipeItem(recipeId.value)
        }.fold(
            onSuccess = {
                _uiState.update {
                    it.copy(
                        isDeleting = false,
                        recipes = it.recipes.filterNot { r -> r.id == recipeId },
                    )
                }

                if (uiStateFlow.value.recipes.isEmpty()) {
                    mainViewMessenger.showNormalSnackbar(
                        ResourceErrorMessage(
                            R.string.todays_menu_zero_count,
                        ),
                    )
                    navigator.setCookFeedbackMemoTab()
                }
            },
            onFailure = { throwable ->
                Logger.error(throwable)
                _uiState.update {
                    // The list is left as it was, so the recipe stays visible after a failed
                    // removal.
                    it.copy(isDeleting = false)
                }
                mainViewMessenger.showErrorSnackbar(
                    ResourceErrorMessage(R.string.todays_menu_delete_error),
                )
            },
        )
    }
}
