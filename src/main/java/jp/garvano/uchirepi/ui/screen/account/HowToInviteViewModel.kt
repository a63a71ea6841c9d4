/*
 * Fetches an invitation URL on demand and publishes it as a one-shot event, showing a loading flag
 * meanwhile; inviteFamily drives the whole path, logging an analytics event on success and posting
 * a network error snackbar on failure.
 */
package jp.garvano.uchirepi.ui.screen.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.analytics.karte.AnalyticsService
import app.repository.InvitationStore
import logging.Logger
import message.ResourceErrorMessage

class HowToInviteViewModel(
    private val groupRepository: InvitationStore,
    private val mainViewMessenger: MessengerEventSender,
    private val analyticsService: AnalyticsService,
) : ViewModel() {

    val isInviting = mutableStateOf(false)

    val invitationUrlEvents = MutableSharedFlow<String>()

    fun inviteFamily() {
        isInviting.value = true
        viewModelScope.launch {
            try {
                val url = groupRepository.getInvitationUrl()
                // With no replay, the URL is lost if nothing collects the flow at this moment.
                invitationUrlEvents.emit(url)
                analyticsService.logEvent(AnalyticsEventKey.InviteGroup)
            } catch (e: Exception) {
                mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.general_network_error))
                Logger.logError(e)
            }
            // Reached after both success and handled failure, so the flag is cleared either way.
            isInviting.value = false
        }
    }
}
