/*
 * Keeps a child-reaction selection screen in step with a shared form and turns its events into
 * form updates and navigation. The screen state starts from the shared form and is rebuilt each
 * time the shared form emits a non-null value. A reaction click writes the chosen reaction back
 * into the shared form, then moves on to the group recipe tag step.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction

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

class SelectChildReactionViewModel(
    private val gohanMemoFormStateSharer: GohanMemoFormStateSharer,
    private val navigator: Navigator,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    /**
     * requireNotNull throws IllegalArgumentException if the shared form is still null when this
     * view model is built, so the form must be set before this screen opens.
     */
    private val mutableState = MutableStateFlow(
        SelectReactionUiState(
            requireNotNull(gohanMemoFormStateSharer.formState.value),
        ),
    )

    /**
     * Read-only view for the UI; only this class writes mutableState.
     */
    val stateFlow = mutableState.asStateFlow()

    /**
     * Null emissions are skipped, so the screen keeps its last state instead of clearing.
     */
    init {
        // 共有されたフォーム状態が更新されたら画面の状態に反映する
        gohanMemoFormStateSharer.formState.onEach { gohanMemoFormState ->
            gohanMemoFormState?.let { formState -> mutableState.update { SelectReactionUiState(formState) } }
        }.launchIn(viewModelScope)
    }

    fun onUiEventCall(event: SelectChildReactionEvent) {
        when (event) {
            SelectChildReactionEvent.Idle -> viewModelScope.launch {
                navigator.navigateBack()
            }
            is SelectChildReactionEvent.OnChildReactionClick -> {
                // Builds on the latest shared form, so only the child reaction changes and every
                // other form field is kept.
                val gohanMemoFormState = requireNotNull(gohanMemoFormStateSharer.formState.value)
                    .copy(selectedChildReaction = event.selectedChildReaction)

                // Called before navigation is launched, so the shared form is updated first.
                gohanMemoFormStateSharer.updateGohanMemoForm(gohanMemoFormState)

                viewModelScope.launch {
                    // The emit runs in viewModelScope, so it is cancelled if the view model is
                    // cleared before it completes.
                    navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.SelectGroupRecipeTagRoute.INSTANCE))
                }
            }
            // Skipping goes to the same next step as a selection but leaves the shared form
            // unchanged.
            SelectChildReactionEvent.Dismiss -> viewModelScope.launch {
                navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.SelectGroupRecipeTagRoute.INSTANCE))
            }
        }
    }
}
