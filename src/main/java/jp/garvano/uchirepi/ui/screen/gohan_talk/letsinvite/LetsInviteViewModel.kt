package jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.karte.AnalyticsService
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.navigation.MyPageRoute
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.launch

/**
 * Dialog view model; both actions leave the dialog through navigation rather than a dismiss flag.
 * First is the invite button, Second the close button.
 */
class LetsInviteViewModel(
    private val analyticsService: AnalyticsService,
    private val navigator: Navigator,
) : ViewModel() {
    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.LetsInvite)
    }

    fun onUiEventCall(uiEvent: LetsInviteIntent) {
        when (uiEvent) {
            is LetsInviteIntent.LetsInviteIntentSecond -> viewModelScope.launch {
                navigator.navigateBack()
            }

            is LetsInviteIntent.LetsInviteIntentFirst -> viewModelScope.launch {
                // Sent through the navigation flow, so the emit suspends until it is collected
                // and needs the coroutine scope.
                navigator.mutableNavigationEventFlow.emit(
                    NavigationEvent.NavigateMain(MyPageRoute.HowToInviteRoute.INSTANCE)
                )
            }
        }
    }
}
