/*
 * Drives the campaign list screen. onCreate starts a campaign load, and each LoadResult it yields
 * is copied into a StateFlow that the UI observes. onUiEventCall handles UI events: it navigates
 * back, retries the load, or handles a banner tap. On a banner tap, a signed-out user goes to
 * sign-in; otherwise an analytics event is logged and the messenger opens the campaign link with a
 * user_id query parameter. All coroutine work runs in viewModelScope, so it is cancelled when the
 * view model is cleared.
 */
package jp.garvano.uchirepi.ui.screen.campaigns

import app.analytics.karte.AnalyticsService
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import campaign.Campaign
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.CampaignStore
import app.repository.StartupStore
import app.repository.UserStore
import state.CampaignsUiState

class CampaignsViewModel(
    private val campaignRepository: CampaignStore,
    private val applicationRepository: StartupStore,
    private val mainViewMessenger: MessengerEventSender,
    private val analyticsService: AnalyticsService,
    private val usersRepository: UserStore,
    private val accountService: AccountService,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * The state starts as Idle so the UI has a value before onCreate runs, and only getCampaigns
     * changes the campaigns field.
     */
    private val mutableState = MutableStateFlow(
        CampaignsUiState(LoadResult.Idle)
    )
    val state = mutableState.asStateFlow()

    fun onCreate() {
        // The startup cache is cleared each time this screen is created, before campaigns load.
        applicationRepository.clearCache()
        getCampaigns()
    }

    /**
     * Each call starts a new collection in viewModelScope, and every value loadingFlow emits
     * replaces the campaigns field.
     */
    private fun getCampaigns() {
        loadingFlow {
            campaignRepository.getCampaigns()
        }.onEach {
            mutableState.update { state ->
                state.copy(campaigns = it)
            }
        }.launchIn(viewModelScope)
    }

    fun onUiEventCall(data: CampaignEvent) {
        when (data) {
            is CampaignEvent.OnBackClick -> {
                viewModelScope.launch {
                    navigator.navigateBack()
                }
            }
            is CampaignEvent.OnBannerClick -> {
                viewModelScope.launch {
                    if (accountService.getLoginStatus().isLoggedIn()) {
                        openCampaign(data.campaignItem)
                    } else {
                        // Signed-out users are sent to sign-in with the campaign list as the
                        // origin, and this branch does not open the campaign.
                        navigator.navigateToSignIn(
                            from = SignInOpenedFrom.CampaignList
                        )
                    }
                }
            }
            is CampaignEvent.OnRetryClick -> getCampaigns()
        }
    }

    private suspend fun openCampaign(campaign: Campaign) {
        // The event is logged before the user ID is resolved, so it is recorded even when the
        // lookup below fails and no link opens.
        analyticsService.logEventWithFields(
            AnalyticsEventKey.CampaignOpenWeb,
            mapOf(
                AnalyticsEventField.Url to campaign.linkUrl,
                AnalyticsEventField.CampaignId to campaign.id
            )
        )
        // Falls back to the server when no profile is cached; gives up on failure
        val userID = usersRepository.cachedProfile()?.id?.value?.toString()
            ?: try {
                usersRepository.fetchUnreadCount().let { id ->
                    id.toString()
                }
            } catch (e: Exception) {
                Logger.instance.error(e)
                // This return skips opening the link, and the error is only logged.
                return
            }
        // A campaign with no linkUrl opens nothing. For example, a link ending in ?a=1 with a user
        // ID of 42 becomes one ending in ?a=1&user_id=42.
        campaign.linkUrl?.let { url ->
            val openUrl = Uri.parse(url).buildUpon().appendQueryParameter(
                "user_id", userID
            ).build().toString()
            mainViewMessenger.sendOpenExternalUri(openUrl)
        }
    }
}
