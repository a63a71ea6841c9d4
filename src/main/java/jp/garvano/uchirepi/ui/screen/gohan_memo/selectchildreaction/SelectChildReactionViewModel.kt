package jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.karte.AnalyticsService
import gohanmemoform.GohanMemoFormStateSharer
import screenstate.SelectChildReactionState
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigationtarget.NavigationTarget

class SelectChildReactionViewModel(
    private val gohanMemoFormStateSharer: GohanMemoFormStateSharer,
    private val navigator: Navigator,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    /**
     * Construction throws if the shared form state is still null, so this screen must only open
     * after a gohan memo form has been shared.
     */
    private val mutableState = MutableStateFlow(
        SelectChildReactionState(
            gohanMemoFormState = requireNotNull(gohanMemoFormStateSharer.formState.value),
        ),
    )

    val stateFlow = mutableState.asStateFlow()

    /**
     * Null emissions are ignored, so the screen keeps its last non-null form state instead of
     * failing after start.
     */
    init {
        // 共有されたフォーム状態が更新されたら画面の状態に反映する
        gohanMemoFormStateSharer.formState.onEach { gohanMemoFormState ->
            gohanMemoFormState?.let { formState -> mutableState.update { SelectChildReactionState(formState) } }
        }.launchIn(viewModelScope)
    }

    fun onUiEventCall(event: SelectChildReactionEvent) {
        when (event) {
            SelectChildReactionEvent.Idle -> viewModelScope.launch {
                navigator.navigateToCookFeedbackMemos()
            }
            is SelectChildReactionEvent.OnChildReactionClick -> {
                // Builds on the latest screen state, so only childReaction changes and every other
                // form field is kept.
                val gohanMemoFormState = mutableState.value.gohanMemoFormState.copy(childReaction = event.selectedChildReaction)

                // The shared form is updated before navigating, so the next screen already sees
                // the chosen reaction.
                gohanMemoFormStateSharer.updateGohanMemoForm(gohanMemoFormState)

                viewModelScope.launch {
                    navigator.navigateToHome(navigationTarget = NavigationTarget.HomeTab)
                }
            }
            // Leaving without a choice goes to the same Home tab as a selection but leaves the
            // shared form unchanged.
            SelectChildReactionEvent.Dismiss -> viewModelScope.launch {
                navigator.navigateToHome(navigationTarget = NavigationTarget.HomeTab)
            }
        }
    }
}
