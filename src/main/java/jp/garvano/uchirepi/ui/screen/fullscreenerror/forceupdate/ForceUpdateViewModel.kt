/*
 * Handles the force-update screen's view model side. Creation logs the screen to analytics, and an
 * update click asks the messenger to open the given app URL.
 */
package jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.karte.AnalyticsService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender

import kotlinx.coroutines.launch

@HiltViewModel
class ForceUpdateViewModel @Inject constructor(
    val mainViewMessenger: MessengerEventSender,
    val analyticsService: AnalyticsService,
) : ViewModel() {

    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.ForceUpdate)
    }

    fun onUiEventCall(uiEvent: ForceUpdateUiEvent) {
        // This has a branch only for OnUpdateClick, so any new ForceUpdateUiEvent subclass needs
        // its own branch here.
        when (uiEvent) {
            is ForceUpdateUiEvent.OnUpdateClick -> {
                // The send runs in viewModelScope, so it is cancelled if the view model is cleared
                // first.
                viewModelScope.launch {
                    mainViewMessenger.sendOpenUri(uiEvent.appUrl)
                }
            }
        }
    }
}
