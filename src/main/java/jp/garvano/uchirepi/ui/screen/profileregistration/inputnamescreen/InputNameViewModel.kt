/*
 * Drives the name-entry step of profile registration around one shared form held by
 * ProfileRegistrationFormStateSharer. The shared form's changes are mirrored into uiState, each
 * paired with the validator. Name edits are written back to the shared form. Idle asks the
 * navigator to open avatar selection. On creation, if the form holds no avatars yet, they are
 * fetched and stored there for later steps.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.validation.FormValidator
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profileform.ProfileRegistrationFormStateSharer
import state.InputNameUiState
import app.analytics.karte.AnalyticsService
import jp.garvano.uchirepi.ui.navigation.SelectAvatarRoute
import app.repository.UserStore

class InputNameViewModel(
    private val profileRegistrationFormStateSharer: ProfileRegistrationFormStateSharer,
    private val navigator: Navigator,
    private val analyticsService: AnalyticsService,
    private val validator: FormValidator,
    private val usersRepository: UserStore
) : ViewModel() {

    /**
     * Seeded from the shared form's current value, so uiState holds data before the collector in
     * init first runs.
     */
    private val mutableState =
        MutableStateFlow(
            InputNameUiState(
                formState = profileRegistrationFormStateSharer.state.value,
                validator = validator
            )
        )
    val uiState = mutableState.asStateFlow()

    init {
        // Runs in viewModelScope, so it stops when the ViewModel is cleared; each form change
        // replaces the whole UI state.
        profileRegistrationFormStateSharer.state.onEach { formState ->
            mutableState.update {
                InputNameUiState(
                    formState = formState,
                    validator = validator
                )
            }
        }.launchIn(viewModelScope)

        // アバター情報が登録されていなければ、取得して登録する
        if (!profileRegistrationFormStateSharer.state.value.avatars.hasValue()) {
            // Every result this flow emits is passed to updateAvatars, so the shared form tracks
            // the fetch as it goes.
            loadingFlow(LoadResult.Idle) {
                usersRepository.getAvatars()
            }.onEach { result ->
                profileRegistrationFormStateSharer.updateAvatars(result)
            }
                .launchIn(viewModelScope)
        }

    }

    fun onCreate() {
        // Only logs the screen view.
        analyticsService.logScreen(AnalyticsScreen.SignUpName)
    }

    fun onUiEventCall(event: InputNameEvent) {
        when (event) {
            is InputNameEvent.OnNameChange ->
                profileRegistrationFormStateSharer.mutableState.update { it.copy(name = event.name) }
            is InputNameEvent.Idle -> viewModelScope.launch {
                // The emit can suspend, which is why it runs in a launched coroutine.
                navigator.mutableNavigationEventFlow.emit(
                    NavigationEvent.NavigateMain(SelectAvatarRoute)
                )
            }
        }
    }
}
