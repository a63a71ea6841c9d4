/*
 * Backs the avatar selection step of profile registration. The shared profile form state is the
 * single source: each emission is wrapped into SelectAvatarUiState and exposed as uiState. Avatar
 * clicks and fetched avatar lists are written back through ProfileRegistrationFormStateSharer
 * rather than into the local flow. Avatars load on creation and again on retry, but only while
 * none are held. Confirm emits a main navigation event targeting SelectChildRoute, and close
 * navigates back.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.UserStore
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.navigation.SelectChildRoute
import profileform.ProfileRegistrationFormStateSharer
import uistate.SelectAvatarUiState

class SelectAvatarViewModel(private val profileRegistrationFormStateSharer: ProfileRegistrationFormStateSharer, private val navigator: Navigator, private val analyticsService: AnalyticsService, private val usersRepository: UserStore) : ViewModel() {
    /**
     * Seeded from the sharer's current value so uiState is usable before the collector launched in
     * init delivers anything.
     */
    private val formState = MutableStateFlow(SelectAvatarUiState(profileRegistrationFormStateSharer.state.value))
    val uiState: StateFlow<SelectAvatarUiState> = formState.asStateFlow()

    init {
        profileRegistrationFormStateSharer.state.onEach { formState2 ->
            this.formState.update { SelectAvatarUiState(formState2) }
        }.launchIn(viewModelScope)
        getAvatars()
    }

    fun onCreate() {
        // Not called from init, so the screen view is logged only if the host calls onCreate.
        analyticsService.logScreen(AnalyticsScreen.SignUpAvatar)
    }

    fun onUiEventCall(event: SelectAvatarUiEvent) {
        when (event) {
            is SelectAvatarUiEvent.OnRetryClick -> getAvatars()
            is SelectAvatarUiEvent.OnAvatarClick -> {
                profileRegistrationFormStateSharer.selectAvatar(event.avatar)
            }
            is SelectAvatarUiEvent.OnCloseClick -> {
                viewModelScope.launch { this@SelectAvatarViewModel.navigateToCookFeedbackMemosFromUi() }
            }
            is SelectAvatarUiEvent.OnConfirmClick -> {
                viewModelScope.launch { this@SelectAvatarViewModel.navigateMainFromUi() }
            }
        }
    }

    fun getAvatars() {
        // Avatars already loaded: nothing to fetch
        if (this.uiState.value.avatars.hasValue()) {
            return
        }
        // Every value this flow emits goes to updateAvatars and reaches uiState only through the
        // collector set up in init.
        loadingFlow { usersRepository.getAvatars() }
            .onEach { profileRegistrationFormStateSharer.updateAvatars(it) }
            .launchIn(viewModelScope)
    }

    private suspend fun navigateToCookFeedbackMemosFromUi() {
        this.navigator.navigateBack()
    }

    private suspend fun navigateMainFromUi() {
        this.navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(SelectChildRoute))
    }
}
