/*
 * Drives a screen that edits the free-text field of a shared meal-memo form. The view model seeds
 * its UI state from the sharer's current form, then rebuilds that state each time the shared form
 * emits a non-null value. Text edits update the local state with a fresh validation result and
 * also write the text into the sharer. Done submits and navigates back, and Cancel emits a
 * navigation event to the confirm-register destination.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword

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
import uistate.InputFreeWordUiState
import app.validation.FormValidator

class InputFreeWordViewModel(
  private val gohanMemoFormStateSharer: GohanMemoFormStateSharer,
  private val navigator: Navigator,
  private val analyticsService: AnalyticsService,
  private val validator: FormValidator,
) : ViewModel() {
  private val formState: MutableStateFlow<InputFreeWordUiState>
  val state: StateFlow<InputFreeWordUiState>

  init {
    // Construction fails with IllegalArgumentException when the shared form is null, so the sharer
    // must already hold a form before this view model is created.
    val defaultFormState = gohanMemoFormStateSharer.formState.value
      ?: throw IllegalArgumentException("Required value was null.")

    formState = MutableStateFlow(InputFreeWordUiState(defaultFormState, validator))
    state = formState.asStateFlow()

    // Rebuild the UI state whenever the shared form state changes
    gohanMemoFormStateSharer.formState
      .onEach { memoFormState ->
        if (memoFormState == null) return@onEach
        // The current value is ignored, so any local edit is replaced by whatever the sharer emits
        // next.
        formState.update { current ->
          InputFreeWordUiState(memoFormState, validator)
        }
      }.launchIn(viewModelScope)
  }

  fun onUiEventCall(event: UiEvent) {
    when (event) {
      is UiEvent.OnFreeWordChange -> {
        // Validation runs on every keystroke, so the shown result always matches the latest text.
        formState.update { current ->
          current.copy(
            freeWord = event.freeWord,
            validation = validator.validate(event.freeWord),
          )
        }
        gohanMemoFormStateSharer.setFreeWord(event.freeWord)
      }

      is UiEvent.Done -> {
        // The back button: the text is kept in the shared form before going back.
        gohanMemoFormStateSharer.submitFreeWord()
        // Navigation starts only after submitFreeWord has returned.
        viewModelScope.launch {
          navigator.navigateBack()
        }
      }
      is UiEvent.Cancel -> {
        viewModelScope.launch {
          // The next button opens the confirmation; the text is already in the shared form.
          navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.ConfirmRegisterRoute.INSTANCE))
        }
      }
    }
  }
}
