/*
 * Holds and updates the state of the terms dialog and carries out its actions. The initial state
 * is built once at construction from the store: the two URLs come from the current configuration,
 * isUpdate comes from whether terms were already approved, and isApproved starts false. The screen
 * reads uiStateFlow, a read-only view of the private mutable flow. It sends every action to
 * onUiEventCall, which rewrites isApproved, forwards link URLs to the messenger, or refreshes the
 * store and navigates back.
 */
package jp.garvano.uchirepi.ui.screen.terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.karte.AnalyticsService
import app.repository.StartupStore
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import state.ServiceTermsUiState

class ServiceTermsViewModel(
    applicationRepository: StartupStore,
    private val mainViewMessenger: MessengerEventSender,
    private val analyticsService: AnalyticsService,
    private val navigator: Navigator,
) : ViewModel() {

    private val repository: StartupStore

    private val uiState: MutableStateFlow<ServiceTermsUiState>

    val uiStateFlow: StateFlow<ServiceTermsUiState>

    init {
        repository = applicationRepository
        val isUpdate = repository.hasApprovedTerms()
        // requireNotNull throws IllegalArgumentException when no configuration is present, so the
        // view model cannot be built without one.
        val currentConfiguration = requireNotNull(repository.currentConfiguration()) { "null チェックしてから開いているので，常に null" }
        uiState = MutableStateFlow(
            ServiceTermsUiState(
                serviceTermsUrl = currentConfiguration.requiredAppTerms.url,
                privacyPolicyUrl = currentConfiguration.requiredAppPrivacyPolicy.url,
                isUpdate = isUpdate,
                isApproved = false,
            )
        )
        uiStateFlow = uiState.asStateFlow()
    }

    fun onCreate() {
        // Uses the state set in init. For example, isUpdate true logs LaunchAppTermsUpdate and
        // false logs LaunchAppTerms.
        analyticsService.logScreen(if (uiStateFlow.value.isUpdate) AnalyticsScreen.LaunchAppTermsUpdate else AnalyticsScreen.LaunchAppTerms)
    }

    fun onUiEventCall(uiEvent: ServiceTermsUiEvent) {
        when (uiEvent) {
            is ServiceTermsUiEvent.OnApprovedChange -> {
                // getAndUpdate retries until its compare-and-set succeeds. Only isApproved
                // changes, the other fields are copied over, and the returned old value is unused.
                uiState.getAndUpdate {
                    ServiceTermsUiState(
                        serviceTermsUrl = it.serviceTermsUrl,
                        privacyPolicyUrl = it.privacyPolicyUrl,
                        isUpdate = it.isUpdate,
                        isApproved = uiEvent.isApproved
                    )
                }
            }

            is ServiceTermsUiEvent.OnHyperlinkClick -> {
                // メッセンジャーを介してリンクを開く
                viewModelScope.launch {
                    mainViewMessenger.sendOpenExternalUri(uiEvent.linkUrl)
                }
            }

            is ServiceTermsUiEvent.ApproveClick -> {
                // Runs synchronously before the dialog closes, so the store is refreshed first.
                repository.refresh()

                viewModelScope.launch {
                    navigator.navigateBack()
                }
            }
        }
    }
}
