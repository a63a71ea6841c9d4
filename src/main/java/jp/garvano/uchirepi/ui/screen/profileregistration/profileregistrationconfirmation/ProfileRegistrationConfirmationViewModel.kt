/*
 * Turns the shared profile form into a read-only confirmation summary, and on confirmation
 * registers the user and routes to the next screen. init reads the form once, checks the required
 * fields, works out the housemate ids and display strings, and seeds the state flow.
 * registerProfile takes its inputs back from that state, calls the user store, records analytics,
 * clears the form, then either accepts a pending group invitation or tries the invite deep link
 * before falling back to the start screen. isLoading stays true from the start of each
 * registration attempt until its routing has finished.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import result.ApiResult
import java.time.LocalDate
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.data.api.entity.users.Housemate
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError
import jp.garvano.uchirepi.domain.entity.group.Invitation
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.ProfileRegistrationConfirmationUiState
import profileform.ProfileRegistrationFormState
import profileform.ProfileRegistrationFormStateSharer
import app.repository.InvitationStore
import app.repository.RoomStore
import app.repository.ScheduleStore
import app.repository.UserStore
import message.ResourceErrorMessage

class ProfileRegistrationConfirmationViewModel(
    private val profileRegistrationFormStateSharer: ProfileRegistrationFormStateSharer,
    private val navigator: Navigator,
    private val mainViewMessenger: MessengerEventSender,
    private val analyticsService: AnalyticsService,
    private val usersRepository: UserStore,
    private val groupRepository: InvitationStore,
    private val gohanTalkBadgeRepository: ScheduleStore,
    private val roomRepository: RoomStore,
) : ViewModel() {
    /**
     * Written only by init and registerProfile; the UI observes it through the read-only state.
     */
    private val mutableState: MutableStateFlow<ProfileRegistrationConfirmationUiState>
    val state: StateFlow<ProfileRegistrationConfirmationUiState>

    /**
     * Runs once at construction, so the form must already hold avatar, group type, gender,
     * occupation, year and prefecture; any of them null makes checkNotNull throw
     * IllegalStateException.
     */
    init {
        val form = profileRegistrationFormStateSharer.state.value
        val name = form.name
        val avatar = checkNotNull(form.avatar)
        val groupType = checkNotNull(form.groupType)
        val gender = checkNotNull(form.gender)
        val occupation = checkNotNull(form.occupation)
        val birthYear = checkNotNull(form.year)
        val prefecture = checkNotNull(form.prefecture)

        // Housemate ids are 1-based; the 5th and 6th check boxes map to ids 99 and 100
        val family = Housemate(
            child_birth_years = form.childBirthYears ?: listOf(),
            housemate_ids = form.checkedHousemates.mapIndexed { index, check -> index + 1 }.filterIndexed { index, _ -> form.checkedHousemates[index] }.map { id ->
                when (id) {
                    // Example: checks [true,false,false,false,true,false] become ids 1..6, filter
                    // to [1,5], then map to [1,99]; ids other than 5 and 6 pass through unchanged.
                    5 -> 99
                    6 -> 100
                    else -> id
                }
            },
        )
        // Used as an expression, this when must cover every Gender value, so a new Gender needs a
        // branch here.
        val genderText = when (gender) {
            Gender.Unknown -> "未選択"
            Gender.Man -> "男性"
            Gender.Woman -> "女性"
            Gender.Other -> "その他"
        }
        // The chosen occupation and prefecture must also carry a non-null name, or init throws.
        val occupationText = checkNotNull(occupation.name)
        val prefectureText = checkNotNull(prefecture.name)
        val currentYear = LocalDate.now().year
        // Entries that do not parse as integers are dropped, and age is the current calendar year
        // minus the birth year, ignoring the birthday. A child born four years before the current
        // year shows as 4.
        val childAge = form.childBirthYears?.map { it.toIntOrNull()?.let { birthYear -> currentYear - birthYear } }?.filterNotNull() ?: listOf()
        val familyText = mutableListOf<String>()
        // Housemate check boxes and housemates are matched by position. Only the box at index 1
        // gets child ages appended. With ages [3,5] and box name N, mapIndexed gives "3歳," and
        // "5歳", which are joined into "N(3歳,5歳)". With no ages the result is "N()".
        form.checkedHousemates.forEachIndexed { index, check ->
            if (check) {
                val box = form.housemates.valueOrNull()?.get(index)
                familyText.add(
                    if (index == 1) {
                        "${box?.name}(${childAge.mapIndexed { index, it -> "$it${if (index == childAge.size - 1) "歳" else "歳,"}" }.joinToString("")})"
                    } else {
                        // Every checked box other than index 1 needs a loaded entry with a name,
                        // or init throws.
                        checkNotNull(box?.name)
                    },
                )
            }
        }
        // displayFamily joins the entries with ", " behind the label, or is empty when no box is
        // checked.
        mutableState = MutableStateFlow<ProfileRegistrationConfirmationUiState>(
            ProfileRegistrationConfirmationUiState(
                name = name,
                selectedAvatar = avatar,
                selectedGroupType = groupType,
                selectedGender = gender,
                selectedAddress = prefecture,
                selectedWork = occupation,
                selectedYear = birthYear,
                selectedFamily = family,
                isLoading = false,
                displayGender = genderText,
                displayAddress = prefectureText,
                displayYear = birthYear,
                displayWork = occupationText,
                displayFamily = if (familyText.isNotEmpty()) "家族構成：${familyText.joinToString(", ")}" else "",
            ),
        )

        state = mutableState.asStateFlow()
    }

    /**
     * Logs the join event before trying. A thrown exception becomes a network-error snackbar and a
     * move to the start screen. An ApiResult.Failure dismisses the invitation and returns early,
     * so the store resets and invite analytics below run only after Success.
     */
    private suspend fun joinGroup(invitation: Invitation) {
        analyticsService.logEvent(AnalyticsEventKey.JoinGroup)
        val joinGroupResult = runCatching {
            groupRepository.acceptInvitation(invitation)
        }.getOrElse {
            mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.general_network_error))
            navigator.navigateToLetsStart()
            return
        }
        when (joinGroupResult) {
            is ApiResult.Success -> {
                groupRepository.dismissInvitation()
                mainViewMessenger.showNormalSnackbar(ResourceErrorMessage(R.string.join_group_join_success, invitation.inviterName))
            }
            is ApiResult.Failure -> {
                val error = joinGroupResult.error
                groupRepository.dismissInvitation()
                when (error) {
                    GroupInvitationError.ALREADY_JOINED -> {
                        mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.join_group_join_error_already_in_group))
                        navigator.navigateToLetsStart()
                    }
                    // These three errors open the invalid-link screen with the error, instead of
                    // going to the start screen.
                    GroupInvitationError.NOT_FOUND_INVITATION,
                    GroupInvitationError.INVALID_INVITATION_CODE_EXPIRATION,
                    GroupInvitationError.GROUP_MEMBER_COUNT_OUT_OF_CAPACITY,
                    -> {
                        navigator.JoinGroup().navigateToInvalidInvitationLink(error)
                    }
                }
                return
            }
        }

        // After a successful join, the schedule and room stores are reset, the user is marked as
        // invited, and the start source is logged as "invite" before navigating.
        gohanTalkBadgeRepository.setSchedule(null)
        roomRepository.clearRoom()
        gohanTalkBadgeRepository.clearSchedule()
        analyticsService.setUserProperty(AnalyticsPropertyKey.Invited, true)
        analyticsService.logEventWithFields(AnalyticsEventKey.StartFrom, mapOf(AnalyticsEventField.StartFrom to "invite"))
        navigator.navigateToLetsStart()
    }

    fun registerProfile() {
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            // Inputs come from state rather than the form, because the form is reset to empty
            // further down.
            val nickName = state.value.name
            val selectedAvatar = state.value.selectedAvatar
            val selectedGroupType = state.value.selectedGroupType
            val selectedGender = state.value.selectedGender
            val selectedFamily = state.value.selectedFamily
            val selectedAddress = state.value.selectedAddress
            val selectedWork = state.value.selectedWork
            val selectedYear = state.value.selectedYear

            // Success depends only on whether registerUser throws; its return value is never
            // inspected.
            val result = runCatching {
                usersRepository.registerUser(
                    selectedAvatar,
                    nickName,
                    selectedGroupType,
                    selectedGender,
                    selectedWork.id,
                    selectedYear,
                    selectedAddress.id,
                    selectedFamily,
                )
            }

            // User properties are set before the registration event is logged.
            if (result.isSuccess) {
                val childBirthYears = selectedFamily.child_birth_years
                analyticsService.setUserProperty(AnalyticsPropertyKey.SelectAvatar, selectedAvatar.id)
                analyticsService.setUserProperty(AnalyticsPropertyKey.WithChild, selectedGroupType == GroupType.HasChild)
                analyticsService.setUserProperty(AnalyticsPropertyKey.Prefecture, selectedAddress.id)
                analyticsService.setUserProperty(AnalyticsPropertyKey.Occupation, selectedWork.id)
                analyticsService.setUserProperty(AnalyticsPropertyKey.HousemateIds, selectedFamily.housemate_ids)
                // A null child birth year list is sent as an empty list for the property, while
                // the event field below passes childBirthYears as it is.
                analyticsService.setUserProperty(AnalyticsPropertyKey.ChildBirthYears, childBirthYears ?: listOf<String>())
                analyticsService.setUserProperty(AnalyticsPropertyKey.BirthYear, selectedYear)
                analyticsService.setUserProperty(AnalyticsPropertyKey.Gender, selectedGender.code)
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.RegistAccount,
                    mapOf(
                        AnalyticsEventField.SelectAvatar to selectedAvatar.id,
                        AnalyticsEventField.WithChild to (selectedGroupType == GroupType.HasChild),
                        AnalyticsEventField.BirthYear to selectedYear,
                        AnalyticsEventField.ChildBirthYear to childBirthYears,
                        AnalyticsEventField.GenderId to selectedGender.code,
                        AnalyticsEventField.HousemateIds to selectedFamily.housemate_ids,
                        AnalyticsEventField.OccupationId to selectedWork.id,
                        AnalyticsEventField.PrefectureId to selectedAddress.id,
                    ),
                )
                // Reset only after success, so a failed attempt keeps the form for a retry.
                profileRegistrationFormStateSharer.mutableState.update { ProfileRegistrationFormState.empty() }

                // A pending invitation takes priority. Otherwise navigateInviteDeepLink reports
                // whether it navigated, and false falls back to the start screen.
                val invitation = groupRepository.currentInvitation()
                if (invitation != null) {
                    joinGroup(invitation)
                } else if (!navigator.navigateInviteDeepLink()) {
                    navigator.navigateToLetsStart()
                }
            } else {
                mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.general_network_error))
            }
            // Reached on both branches after any routing, including after joinGroup returns early.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Records the confirmation screen view for analytics.
     */
    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.SignUpConfirm)
    }

    /**
     * The first intent navigates back inside a coroutine. The second starts the registration flow,
     * which launches its own coroutine.
     */
    fun onUiEventCall(event: ProfileRegistrationConfirmationIntent) {
        when (event) {
            is ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentFirst ->
                viewModelScope.launch { navigator.navigateBack() }
            is ProfileRegistrationConfirmationIntent.ProfileRegistrationConfirmationIntentSecond -> registerProfile()
        }
    }
}
