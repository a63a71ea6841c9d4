/*
 * Drives a screen for joining a group from an invitation. onLaunch must run first: it keeps the
 * invitation in a field and in the invitation store, puts the inviter name into uiState, and
 * either fills in the account email or sends a signed-out user to sign-in. A join click, ignored
 * while loading, goes through joinGroup and runJoinGroup, which sets isLoading around
 * processJoinGroup. processJoinGroup accepts the invitation and routes the outcome. A thrown call
 * error shows a network snackbar. An API failure clears the stored invitation and goes either back
 * or to the invalid-link screen. Success clears the stored invitation, resets the schedule and
 * room stores, logs analytics and navigates on.
 */
package jp.garvano.uchirepi.ui.screen.account

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError
import jp.garvano.uchirepi.domain.entity.group.Invitation
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.ResourceErrorMessage
import app.repository.InvitationStore
import app.repository.RoomStore
import app.repository.ScheduleStore
import result.ApiResult
import uistate.JoinGroupUiState

class JoinGroupViewModel(
    private val accountService: AccountService,
    private val groupRepository: InvitationStore,
    private val mainViewMessenger: MessengerEventSender,
    private val analyticsService: AnalyticsService,
    private val gohanTalkBadgeRepository: ScheduleStore,
    private val roomRepository: RoomStore,
    private val navigator: Navigator,
) : ViewModel() {

    /**
     * Set only by onLaunch, so until it runs a join click that reaches joinGroup does nothing.
     */
    private var invitation: Invitation? = null

    /**
     * Starts with an empty email and no loading; other fields keep the JoinGroupUiState defaults
     * until onLaunch copies in the inviter name.
     */
    private val uiState = MutableStateFlow(JoinGroupUiState(email = "", isLoading = false))
    val uiStateFlow = uiState.asStateFlow()

    suspend fun onLaunch(invitation: Invitation) {
        this.invitation = invitation
        groupRepository.setInvitation(invitation)
        uiState.update { it.copy(groupName = invitation.inviterName) }
        // The email is read only for a signed-in account; a signed-out user is sent to sign-in
        // straight from launch, before any join click.
        if (accountService.getLoginStatus().isLoggedIn()) {
            uiState.update { state ->
                state.copy(email = this@JoinGroupViewModel.accountService.email())
            }
        } else {
            signInForJoinGroup()
        }
    }

    fun onClickJoinGroup() {
        // A click made while a join or sign-out is in progress is dropped.
        if (uiState.value.isLoading) return

        joinGroup()
    }

    suspend fun signOut() {
        // isLoading stays true for the whole logout, so join clicks made during it are ignored;
        // navigation happens only after it is cleared.
        uiState.update { state -> state.copy(isLoading = true) }
        accountService.logout()
        uiState.update { state -> state.copy(isLoading = false) }
        sendNavigateUp()
    }

    fun onUiEventCall(uiEvent: AccountNavigation) {
        // A forward event is handled as a join click; any other AccountNavigation leaves the
        // screen.
        if (uiEvent is AccountNavigation.AccountNavigationForward) return onClickJoinGroup()
        viewModelScope.launch { sendNavigateUp() }
    }

    // Signed-out users are sent to sign-in first; otherwise the stored invitation is accepted.
    private fun joinGroup() {
        if (!accountService.getLoginStatus().isLoggedIn()) {
            viewModelScope.launch { signInForJoinGroup() }
            return
        }
        // A null invitation means no join request is started.
        invitation?.let { viewModelScope.launch { runJoinGroup(it) } }
    }

    private suspend fun signInForJoinGroup() {
        navigator.navigateToSignIn(SignInOpenedFrom.JoinGroup)
    }

    private suspend fun sendNavigateUp() {
        navigator.navigateToNextScreenOfJoinGroup()
    }

    private suspend fun runJoinGroup(invitation: Invitation) {
        uiState.update { state -> state.copy(isLoading = true) }
        processJoinGroup(invitation).also {
            uiState.update { state -> state.copy(isLoading = false) }
        }
    }

    private suspend fun processJoinGroup(invitation: Invitation) {
        // runCatching catches only exceptions thrown by the call; a returned ApiResult.Failure is
        // routed by the when below.
        val callResult = runCatching { groupRepository.acceptInvitation(invitation) }
        if (callResult.isFailure) {
            mainViewMessenger.showErrorSnackbar(
                ResourceErrorMessage(resId = R.string.general_network_error),
            )
            // On a thrown error the invitation is not dismissed and the screen stays open, so the
            // user can press join again.
            return
        }
        when (val result = callResult.getOrThrow()) {
            is ApiResult.Failure -> {
                // The stored invitation is cleared for every API error before the error is routed.
                groupRepository.dismissInvitation()
                val error = result.error
                when (error) {
                    // ALREADY_JOINED only shows a snackbar and leaves the screen, with no separate
                    // error screen.
                    GroupInvitationError.ALREADY_JOINED -> {
                        mainViewMessenger.showErrorSnackbar(
                            ResourceErrorMessage(resId = R.string.join_group_join_error_already_in_group),
                        )
                        sendNavigateUp()
                    }
                    // Every error except ALREADY_JOINED goes to the invalid-link screen, which
                    // receives the error itself.
                    GroupInvitationError.NOT_FOUND_INVITATION,
                    GroupInvitationError.INVALID_INVITATION_CODE_EXPIRATION,
                    GroupInvitationError.GROUP_MEMBER_COUNT_OUT_OF_CAPACITY,
                    -> {
                        navigator.JoinGroup().navigateToInvalidInvitationLink(error)
                    }
                }
            }
            is ApiResult.Success -> {
                groupRepository.dismissInvitation()
                mainViewMessenger.showNormalSnackbar(
                    ResourceErrorMessage(
                        resId = R.string.join_group_join_success,
                        invitation.inviterName,
                    ),
                )
                // After a successful join, the schedule and room stores are reset before leaving
                // the screen.
                gohanTalkBadgeRepository.setSchedule(null)
                roomRepository.clearRoom()
                gohanTalkBadgeRepository.clearSchedule()
                // Marks the user as invited and logs a StartFrom event with the value "invite".
                analyticsService.setUserProperty(AnalyticsPropertyKey.Invited, true)
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.StartFrom,
                    mapOf(AnalyticsEventField.StartFrom to "invite"),
                )
                sendNavigateUp()
            }
        }
    }
}
