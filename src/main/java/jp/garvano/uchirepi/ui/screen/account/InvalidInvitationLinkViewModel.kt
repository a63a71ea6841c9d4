/*
 * Logs the screen to analytics and turns the screen's Next click into navigation to the next step
 * of the join-group flow.
 */
package jp.garvano.uchirepi.ui.screen.account

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.launch

class InvalidInvitationLinkViewModel(
    val analyticsService: AnalyticsService,
    val navigator: Navigator,
) : ViewModel() {

    fun onCreate() {
        // The screen calls this from its create lifecycle callback, so one log is sent each time
        // that event fires.
        analyticsService.logScreen(AnalyticsScreen.SignUpInvalidFdlLink)
    }

    fun onUiEventCall(uiEvent: InvalidInvitationLinkUiEvent) {
        // Only OnClickNext is handled; any other InvalidInvitationLinkUiEvent reaches else and is
        // ignored.
        when (uiEvent) {
            is InvalidInvitationLinkUiEvent.OnClickNext -> {
                // The navigation is launched in viewModelScope, so it is cancelled if the view
                // model is cleared first.
                viewModelScope.launch {
                    navigator.navigateToNextScreenOfJoinGroup()
                }
            }
            else -> {
                // no-op
            }
        }
    }
}
