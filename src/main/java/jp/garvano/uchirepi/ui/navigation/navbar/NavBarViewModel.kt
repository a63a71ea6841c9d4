/*
 * Backs the bottom navigation bar by turning NavBarEvent clicks into calls on the shared
 * Navigator, and exposes the navigator's event flow and the store flows for the UI to collect. On
 * creation it starts two independent coroutines: one resolves a deep link, and the other loads
 * campaigns and only logs a failure. All work runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared. onResume clears the schedule store for logged-in accounts only.
 */
package jp.garvano.uchirepi.ui.navigation.navbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CampaignStore
import app.repository.ScheduleStore
import app.repository.UserStore
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import logging.Logger
import kotlinx.coroutines.launch
import messenger.HomeViewMessenger

class NavBarViewModel(
    val navigator: Navigator,
    private val accountService: AccountService,
    private val gohanTalkBadgeRepository: ScheduleStore,
    private val usersRepository: UserStore,
    private val campaignRepository: CampaignStore,
    private val homeViewMessenger: HomeViewMessenger
) : ViewModel() {
    val hasGohanTalkBadge = gohanTalkBadgeRepository.scheduleFlow()
    val hasCampaign = campaignRepository.errorFlow()
    val campaignCount = campaignRepository.loadingFlow()


    init{
        // Runs separately from the campaign load, so a campaign failure cannot stop deep-link
        // handling.
        viewModelScope.launch {
            // The navigator gets both the cached-profile check and the account status, and decides
            // between them.
            val isLoggedInCache = usersRepository.cachedProfile() != null
            val accountLoginStatus = accountService.getLoginStatus()
            navigator.navigateDeepLink(isLoggedInCache, accountLoginStatus)
        }
        viewModelScope.launch {
            try {
                campaignRepository.getCampaigns()
            } catch (e: Exception) {
                Logger.logError(e)
            }
        }
    }

    val navigationEvents = navigator.navigationEventFlow

    fun onItemClick(event: NavBarEvent) {
        viewModelScope.launch {
            // Any event not matched here is ignored.
            when (event) {
                NavBarEvent.OnCampaignClicked -> onCampaignClicked()
                NavBarEvent.OnHomeTabClicked -> onHomeTabClicked()
                NavBarEvent.OnHomeTabSelected -> onHomeTabSelected()
                NavBarEvent.OnMyPageClicked -> onMyPageClicked()
                NavBarEvent.OnRecipeSearchClicked -> onRecipeSearchClicked()
                else -> Unit
            }
        }
    }

    private suspend fun onHomeTabClicked() {
        // Tapping home while already on it tells the home screen it was reselected
        if (navigator.currentRoute == NavBarDestination.HomeNavDestination.instance.route) {
            homeViewMessenger.tabReselected.emit(Unit)
        }
        // This runs whether or not the reselect signal was sent.
        navigator.setNavbarTab(false)
    }

    private suspend fun onRecipeSearchClicked() {
        // The route is set before the event is emitted, so a later home tap compares against the
        // new tab.
        navigator.currentRoute = NavBarDestination.RecipeSearchNavDestination.instance.route
        navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateNavBar(NavBarDestination.RecipeSearchNavDestination.instance, false))
    }

    private suspend fun onHomeTabSelected() {
        navigator.setCookFeedbackMemoTab()
    }

    private suspend fun onCampaignClicked() {
        navigator.currentRoute = NavBarDestination.CampaignNavDestination.instance.route
        navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateNavBar(NavBarDestination.CampaignNavDestination.instance, false))
    }

    private suspend fun onMyPageClicked() {
        navigator.setMyPageTab()
    }

    fun onResume() {
        viewModelScope.launch {
            // Logged-out sessions leave the schedule store untouched.
            if (accountService.getLoginStatus().isLoggedIn()) {
                gohanTalkBadgeRepository.clearSchedule()
            }
        }
    }
}
