/*
 * Backs the reaction-selection screen by mirroring the shared gohan memo form state into its own
 * UI state flow and turning screen events into form updates and navigation. A reaction click
 * writes the chosen reaction into the sharer's state, then picks the next route from the form's
 * editing and child flags. A back click only asks the navigator to go back. The shared form state
 * must be non-null when this view model is created.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.karte.AnalyticsService
import gohanmemo.GohanMemoFormStateSharer
import reaction.SelectReactionUiState
import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectReactionViewModel(
    private val formStateSharer: GohanMemoFormStateSharer,
    private val navigator: Navigator,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    /**
     * Construction throws IllegalArgumentException if the shared form state is still null, so the
     * form must be filled before this screen opens.
     */
    private val state =
        MutableStateFlow(SelectReactionUiState(requireNotNull(formStateSharer.formState.value)))
    val uiState = state.asStateFlow()

    init {
        // Keep the UI state in sync with the shared form state
        formStateSharer
            .formState
            .onEach { formState ->
                formState ?: return@onEach
                state.update {
                    SelectReactionUiState(formState)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onUiEventCall(event: SelectReactionEvent) {
        when (event) {
            SelectReactionEvent.OnBackClick -> {
                viewModelScope.launch {
                    navigator.navigateBack()
                }
            }
            is SelectReactionEvent.OnReactionClick -> {
                // If the sharer's state is null, the safe call leaves it unchanged and the click
                // still navigates.
                formStateSharer.state.update { it?.copy(selectedReaction = event.selectedReaction) }
                viewModelScope.launch {
                    // A missing form state counts as not editing and routes to the next step.
                    val formState = formStateSharer.formState.value
                    // Editing is checked first, so an edited memo goes to confirmation even when
                    // hasChild is true.
                    if (formState?.isEditing == true) {
                        navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.ConfirmRegisterRoute.INSTANCE))
                    } else if (formState?.hasChild == true) {
                        navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.SelectChildReactionRoute.INSTANCE))
                    } else {
                        navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.SelectGroupRecipeTagRoute.INSTANCE))
                    }
                }
            }
        }
    }
}
