package jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.karte.AnalyticsService
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.navigation.Destinations
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.launch

/**
 * Dialog view model; both actions leave the dialog through navigation rather than a dismiss flag.
 */
class LetsInviteViewModel(
    private val analyticsService: AnalyticsService,
    private val navigator: Navigator,
) : ViewModel() {
    fun onCreate() {
        analyticsService.trackScreen(AnalyticsScreen.LetsInvite)
    }

    fun onUiEventCall(uiEvent: LetsInviteUiEvent) {
        when (uiEvent) {
            is LetsInviteUiEvent.Close -> viewModelScope.launch {
                navigator.navigateToCookFeedbackMemos()
            }

            is LetsInviteUiEvent.Invite -> viewModelScope.launch {
                // Sent through the navigation channel, so the send suspends until there is room
                // and needs the coroutine scope.
                navigator.navigationEvents.send(
                    NavigationEvent.NavigateMain(Destinations.invite.route)
                )
            }
        }
    }
}
