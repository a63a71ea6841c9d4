package jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.karte.AnalyticsService
import gohanmemo.GohanMemoFormStateSharer
import reactionstate.SelectReactionState
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import route.NavigationTarget

class SelectReactionViewModel(
    private val formStateSharer: GohanMemoFormStateSharer,
    private val navigator: Navigator,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    /**
     * The shared form state must already be set before this screen opens; a null value throws
     * IllegalArgumentException during construction.
     */
    private val state =
        MutableStateFlow(SelectReactionState(requireNotNull(formStateSharer.formState.value)))
    val uiState = state.asStateFlow()

    init {
        // Keep the UI state in sync with the shared form state
        formStateSharer
            .formState
            .onEach { formState ->
                formState ?: return@onEach
                // The whole state is rebuilt from the form state, so any screen-only field would
                // be lost on each emission.
                state.update {
                    SelectReactionState(formState)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onUiEventCall(event: SelectReactionEvent) {
        when (event) {
            // Navigation calls run in viewModelScope, so they are dropped if the ViewModel is
            // cleared first.
            SelectReactionEvent.OnBackClick -> {
                viewModelScope.launch {
                    navigator.navigateToCookFeedbackMemos()
                }
            }
            is SelectReactionEvent.OnReactionClick -> {
                viewModelScope.launch {
                    // A missing form state counts as not editing and routes to Search.
                    val isEditing = formStateSharer.formState.value?.isEditing == true
                    if (isEditing) {
                        navigator.navigationEvents.send(NavigationEvent.NavigateMain(NavigationTarget.Home))
                    } else {
                        navigator.navigationEvents.send(NavigationEvent.NavigateMain(NavigationTarget.Search))
                    }
                }
            }
        }
    }
}
