/*
 * Holds the screen state for choosing a group recipe tag and turns user events into shared form
 * updates and navigation. The state is built from the shared form state at construction. It is
 * rebuilt each time that form state emits a non-null value. Each event runs in its own coroutine
 * on viewModelScope, so the work stops when the view model is cleared.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gohanmemo.GohanMemoFormStateSharer
import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import reaction.SelectReactionUiState

class SelectGroupRecipeTagViewModel(
    private val gohanMemoFormStateSharer: GohanMemoFormStateSharer,
    private val navigator: Navigator,
    private val analyticsService: AnalyticsService
) : ViewModel() {

    /**
     * Construction requires the shared form state to already hold a value; if it is null, creating
     * the view model throws IllegalArgumentException.
     */
    private val mutableUiState = MutableStateFlow(
        SelectReactionUiState(
            gohanMemoFormStateSharer.formState.value ?: throw IllegalArgumentException("Required value was null.")
        )
    )

    val uiState: StateFlow<SelectReactionUiState> = mutableUiState.asStateFlow()

    init {
        // Keep the UI state in sync with the shared form state
        gohanMemoFormStateSharer.formState.onEach { newGohanMemoFormState ->
            if (newGohanMemoFormState == null) return@onEach

            mutableUiState.update {
                SelectReactionUiState(newGohanMemoFormState)
            }
        }.launchIn(viewModelScope)
    }

    fun onUiEventCall(event: SelectGroupRecipeTagEvent) {
        when (event) {
            SelectGroupRecipeTagEvent.Dismiss -> viewModelScope.launch {
                navigator.navigateBack()
            }

            is SelectGroupRecipeTagEvent.OnGroupRecipeTagClick -> viewModelScope.launch {
                // Copying through it? leaves the shared state null if it is null, so the tag is
                // only stored when a form already exists; the navigation below still happens
                // either way.
                gohanMemoFormStateSharer.state.update { it?.copy(selectedGroupRecipeTag = event.selectedGroupRecipeTag) }
                // Both click events lead to the same next step, the free word.
                navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.InputFreeWordRoute.INSTANCE))
            }

            // This path stores nothing in the form state.
            SelectGroupRecipeTagEvent.OnCreateGroupRecipeTagClick -> viewModelScope.launch {
                navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.InputFreeWordRoute.INSTANCE))
            }
        }
    }
}
