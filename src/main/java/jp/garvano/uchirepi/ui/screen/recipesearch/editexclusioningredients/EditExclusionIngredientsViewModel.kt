/*
 * Holds the state and event handling for the screen that edits excluded ingredients. One state
 * flow combines the typed query with the store's current item list. UI events become navigation,
 * store calls, query edits, or one-shot intents on a shared flow. Adding splits the query into
 * words, passes them to the store and clears the query; on overflow it also shows an error
 * snackbar and logs an analytics event. Submitting runs the same add step and then leaves the
 * screen unless the add overflowed.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.karte.AnalyticsService
import app.repository.InputStore
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.exclusioningredients.AddExclusionIngredientsResult
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.ResourceErrorMessage
import uistate.EditExclusionIngredientsState

class EditExclusionIngredientsViewModel(
    private val exclusionIngredientsRepository: InputStore,
    private val analyticsService: AnalyticsService,
    private val mainViewMessenger: MessengerEventSender,
    private val navigator: Navigator
) : ViewModel() {
    /**
     * The store's current value is read synchronously, so the first state already lists the saved
     * items before the init collector delivers anything.
     */
    private val _uiState = MutableStateFlow(
        EditExclusionIngredientsState(
            query = "",
            exclusionIngredients = exclusionIngredientsRepository.itemsFlow().value
        )
    )
    internal val uiState: StateFlow<EditExclusionIngredientsState> = _uiState.asStateFlow()

    /**
     * There is no replay and no buffer, so an intent emitted while nothing is collecting is
     * dropped rather than kept for a later collector.
     */
    private val eventChannel = MutableSharedFlow<EditExclusionIngredientsIntent>()
    internal val events: SharedFlow<EditExclusionIngredientsIntent> = eventChannel.asSharedFlow()

    init {
        exclusionIngredientsRepository.itemsFlow()
            .onEach {
                // The update keeps the current query and replaces only the list, so store changes
                // never wipe text the user is typing.
                _uiState.update { currentState: EditExclusionIngredientsState ->
                    currentState.copy(
                        exclusionIngredients = it
                    )
                }
            }
            .launchIn(viewModelScope)
    }


    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.EditExclusionIngredients)
    }

    fun onUiEventCall(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OnBackClick, is UiEvent.OnCloseClick -> viewModelScope.launch {
                navigator.navigateBack()
            }

            is UiEvent.OnMessageShown, is UiEvent.OnBackgroundClick -> viewModelScope.launch {
                eventChannel.emit(EditExclusionIngredientsIntent.EditExclusionIngredientsIntentDefault.instance)
            }

            is UiEvent.OnQueryChange -> _uiState.update {
                it.copy(
                    query = uiEvent.query
                )
            }

            is UiEvent.OnClearQueryClick -> _uiState.update {
                it.copy(
                    query = ""
                )
            }

            is UiEvent.OnAddClick -> viewModelScope.launch {
                // The intent is emitted before the add starts, so collectors receive it even when
                // the query turns out to be empty and nothing is added.
                eventChannel.emit(EditExclusionIngredientsIntent.EditExclusionIngredientsIntentDefault.instance)
                addExclusionIngredients()
            }

            is UiEvent.OnDeleteExclusionIngredientClick -> viewModelScope.launch {
                // The state is not changed here; the removal reaches uiState only through the
                // itemsFlow collector started in init.
                exclusionIngredientsRepository.deleteExclusionIngredient(uiEvent.ingredient)
            }

            is UiEvent.OnSubmitClick -> viewModelScope.launch {
                submitExclusionIngredients()
            }
        }
    }

    private suspend fun submitExclusionIngredients() {
        // Stays on this screen only on OverFlow, so the error snackbar is seen. A null result
        // (empty query) still closes the sheet.
        if (addExclusionIngredients() == AddExclusionIngredientsResult.OverFlow) return
        navigator.navigateBack()
    }

    /**
     * Returns null when the query holds no words, and otherwise returns the store's result.
     */
    private suspend fun addExclusionIngredients(): AddExclusionIngredientsResult? {
        // Split on whitespace, including the full-width space U+3000
        val query = uiState.value.query.split("[\\s|　]+".toRegex()).filter {
            it.isNotBlank()
        }
        if (query.isEmpty()) return null
        val result = exclusionIngredientsRepository.addExclusionIngredients(ArrayList(query))
        // The query is cleared for every non-null result, OverFlow included, so the rejected words
        // do not stay in the field.
        _uiState.update { it.copy(query = "") }
        if (result != AddExclusionIngredientsResult.OverFlow) return result
        mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.edit_exclusion_ingredients_overflow_message))
        analyticsService.logEvent(AnalyticsEventKey.OverflowExclusionIngredients)
        return result
    }
}
