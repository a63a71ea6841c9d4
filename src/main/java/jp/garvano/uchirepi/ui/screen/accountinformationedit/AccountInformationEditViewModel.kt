/*
 * Backs an account-information edit form: every piece of the screen lives in one UiState held in a
 * StateFlow and is replaced through copy(). On creation it restores a few fields from
 * SavedStateHandle and starts loading avatars, prefectures, occupations and housemate options from
 * UserStore in viewModelScope. setup() loads the saved profile and records its values as the
 * baseline. After that, each on…Changed handler writes into the profile and recomputes whether the
 * update button is enabled. onSelectAccountInformationEdit sends the profile to the repository,
 * reports the result by snackbar, emits a completion event and then sets analytics user
 * properties.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import message.ResourceErrorMessage
import app.repository.UserStore
import app.validation.FormValidator
import app.validation.ValidationResult
import app.validation.ValidationStatus
import java.util.Calendar

class AccountInformationEditViewModel(
    private val usersRepository: UserStore,
    private val mainViewMessenger: MessengerEventSender,
    private val validator: FormValidator,
    private val savedStateHandle: SavedStateHandle,
    private val analyticsService: AnalyticsService,
) : ViewModel() {
    /**
     * A null list field means that list has not loaded yet. Each load function checks for null to
     * decide whether to fetch, so a list that has loaded is never fetched again.
     * housematesCheckStatus maps each housemate checkbox to whether its id is in the profile's
     * housemateIds.
     */
    data class UiState(
        val indicating: Boolean,
        val networkError: Boolean,
        val profile: Profile?,
        val avatarId: AvatarId?,
        val avatarUrl: String?,
        val avatarIndex: Int?,
        val isUpdateButtonEnabled: Boolean,
        val avatars: List<Avatar>?,
        val birthYears: List<String>?,
        val occupations: List<Occupation>?,
        val prefectures: List<Prefecture>?,
        val housematesCheckBox: List<HousemateCheckBox>?,
        val housematesCheckStatus: Map<HousemateCheckBox, Boolean>?
    )

    companion object {
        /**
         * If the child birth-year list already has this many entries, normalizeChildBirthYears
         * adds no placeholder row.
         */
        private const val NEUTRAL_SIZE = 5
        private const val DEFAULT_AGE_SPAN = 100
        /**
         * A housemate id in this set means at least one real child birth year is required, and
         * child years count in the change check.
         */
        private const val CHILD_HOUSEMATE_ID = 2

        /**
         * Null and empty both show the placeholder label, and any other value gets the year
         * suffix; for example "1990" becomes "1990年".
         */
        fun formatBirthYear(birthYear: String?): String = when (birthYear) {
            null, "" -> "年を選択する"
            else -> "${birthYear}年"
        }
    }

    private val _formState = MutableStateFlow(
        UiState(
            indicating = false,
            networkError = false,
            profile = null,
            avatarId = null,
            avatarUrl = null,
            avatarIndex = null,
            isUpdateButtonEnabled = false,
            avatars = null,
            birthYears = null,
            occupations = null,
            prefectures = null,
            housematesCheckBox = null,
            housematesCheckStatus = null
        )
    )
    val uiState = _formState

    /**
     * update applies the transform atomically against the current value, so concurrent coroutine
     * writes do not lose each other's fields.
     */
    private fun updateForm(transform: (UiState) -> UiState) {
        _formState.update(transform)
    }

    /**
     * This is the child birth years with every placeholder entry removed. It is used for saving,
     * for the baseline snapshot and for checking completeness, so an unfilled placeholder row
     * never counts as data.
     */
    val filteredChildBirthYears: List<String>?
        get() = uiState.value.profile?.housemate?.childBirthYears
            ?.filterNot { it == "年を選択する" }

    /**
     * This is set to true when the prefecture, occupation or housemate load fails. Only
     * onRetryClick clears it. Avatar load failures are only logged.
     */
    private val _loadErrorState = MutableStateFlow(false)
    val loadErrorState = _loadErrorState

    private val _completedEvents = MutableSharedFlow<Unit>()
    val completedEvents = _completedEvents

    val nameValidation: MutableState<ValidationResult> =
        mutableStateOf(ValidationResult.Initial(ValidationStatus.Idle))

    /**
     * These vars are the saved baseline that setup() records, not live input. Live edits go into
     * uiState.profile, and isUnchangedFromSaved compares the two.
     */
    var name: String? = null

    var groupType: GroupType? = null
    var gender: Gender? = null
    var birthYear: String? = null
    var occupationId: Int? = null
    var prefectureId: Int? = null
    var originalHousemate: Housemate? = null

    var avatarId: AvatarId? = null
    /**
     * This holds only the avatar load, so a repeated loadAvatars call can cancel the one still
     * running.
     */
    var loadJob: Job? = null

    init {

        // These keys are restored after process death. onNameChanged and onGroupTypeChanged write
        // them back, so input survives recreation.
        val name = savedStateHandle.get<String>("name")
        val groupType = savedStateHandle.get<GroupType>("group_type")
        val prefectureId = savedStateHandle.get<Int>("prefecture")
        val occupationId = savedStateHandle.get<Int>("occupation")
        val birthYear = savedStateHandle.get<String>("birth_year")
        val profile =
            uiState.value.profile?.copy(
                name = name ?: "",
                groupType = groupType ?: GroupType.entries.first()
            )

        updateForm { it.copy(profile = profile) }
        initBirthYears()
        loadPrefectures()
        loadOccupations()
        loadHousemates()
        // Each value is replayed through its normal handler, so validation and savedStateHandle
        // writes run as they would for user input.
        if (name != null) {
            onNameChanged(name)
        }
        if (groupType != null) {
            onGroupTypeChanged(groupType)
        }
        if (prefectureId != null) {
            onPrefectureChanged(prefectureId)
        }
        if (occupationId != null) {
            onOccupationChanged(occupationId)
        }
        if (birthYear != null) {
            onBirthYearChanged(birthYear)
        }
        // Avatars load last. loadAvatars looks up avatarIndex from the avatarId in uiState when
        // the list arrives.
        loadAvatars()
    }

    /** Starts the form from the saved profile; the saved values are what "changed" is measured against. */
    fun setup(avatarId: Int, profile: Profile) {
        val id = AvatarId(avatarId)
        // If avatars have not loaded yet, avatarIndex stays null. loadAvatars fills it in later
        // from the avatarId stored here.
        updateForm {
            it.copy(
                profile = profile,
                avatarId = id,
                avatarUrl = profile.avatarUrl,
                avatarIndex = it.avatars?.indexOfFirst { avatar -> avatar.id == id },
            )
        }
        nameValidation.value = validator.validate(profile.name)
        // The placeholder row must be added before the baseline is taken. originalHousemate is
        // built from the filtered list, so the placeholder never counts as a change.
        normalizeChildBirthYears()
        // This has effect only if the housemate checkboxes have already loaded. Otherwise
        // loadHousemates calls it after they arrive, so whichever finishes second builds the map.
        setHousemateCheckStatus()
        name = profile.name
        groupType = profile.groupType
        gender = profile.gender
        birthYear = profile.birthYear
        occupationId = profile.occupationId
        prefectureId = profile.prefectureId
        originalHousemate = buildHousemate(filteredChildBirthYears)
        this.avatarId = id
    }

    fun selectAvatar(index: Int) {
        // An out-of-range index or avatars that have not loaded make this a no-op.
        val avatar = uiState.value.avatars?.getOrNull(index) ?: return
        updateForm { it.copy(avatarId = avatar.id, avatarUrl = avatar.imageUrl, avatarIndex = index) }
        updateButtonEnabled()
    }

    /**
     * This returns null when the lists have not loaded or no entry has that id. The change
     * handlers use that null to reject an id.
     */
    fun occupationName(id: Int?) =
        uiState.value.occupations?.firstOrNull { it.id == id }?.name

    fun prefectureName(id: Int?) =
        uiState.value.prefectures?.firstOrNull { it.id == id }?.name

    private fun setHousemateCheckStatus() {
        val checkBoxes = uiState.value.housematesCheckBox ?: return
        // A checkbox is ticked when its id appears in the profile's housemateIds. With no profile
        // or housemate, every box starts unticked.
        val status = checkBoxes.associateWith {
            val housemateIds = uiState.value.profile?.housemate?.housemateIds ?: emptyList()
            it.id in housemateIds
        }
        updateForm { it.copy(housematesCheckStatus = status) }
    }

    fun loadAvatars() {
        if (uiState.value.avatars != null) {
            return
        }

        // A new job replaces any earlier one, so only the latest request can write the list.
        loadJob?.cancel()

        loadJob = viewModelScope.launch {
            try {
                val avatars = usersRepository.getAvatars()
                // indexOfFirst gives -1 when the current avatarId is not in the list, or when no
                // avatar has been set yet.
                val avatarIndex = avatars.indexOfFirst { it.id == uiState.value.avatarId }
                updateForm { it.copy(avatars = avatars, avatarIndex = avatarIndex) }
            } catch (exception: Exception) {
                Logger.error(exception)
            }
        }
    }

    fun initBirthYears() {
        if (uiState.value.birthYears != null) {
            return
        }

        try {
            // If the current year is Y, the range is Y-100 through Y inclusive, giving 101 year
            // strings in ascending order.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val range = (currentYear - DEFAULT_AGE_SPAN..currentYear)
            val birthYearStrings = range.map { "$it" }
            updateForm { it.copy(birthYears = birthYearStrings) }
        } catch (exception: Exception) {
            Logger.error(exception)
        }
    }

    fun loadHousemates() {
        if (uiState.value.housematesCheckBox != null) {
            return
        }

        viewModelScope.launch {
            try {
                val housematesCheckBox = usersRepository.getHousemates()
                updateForm { it.copy(housematesCheckBox = housematesCheckBox) }
                // The check map is rebuilt here because setup() may already have run while the
                // checkboxes were still null.
                setHousemateCheckStatus()
            } catch (exception: Exception) {
                _loadErrorState.value = true
                Logger.error(exception)
            }
        }
    }

    fun loadOccupations() {
        if (uiState.value.occupations != null) {
            return
        }

        viewModelScope.launch {
            try {
                val occupations = usersRepository.getOccupations()
                updateForm { it.copy(occupations = occupations) }
            } catch (exception: Exception) {
                _loadErrorState.value = true
                Logger.error(exception)
            }
        }
    }

    fun loadPrefectures() {
        if (uiState.value.prefectures != null) {
            return
        }

        viewModelScope.launch {
            try {
                val prefectures = usersRepository.getPrefectures()
                updateForm { it.copy(prefectures = prefectures) }
            } catch (exception: Exception) {
                _loadErrorState.value = true
                Logger.error(exception)
            }
        }
    }

    /**
     * This appends one placeholder row for the UI to fill. For example, ["2015"] becomes ["2015",
     * placeholder]. A null list becomes a list holding just the placeholder. The profile must have
     * a housemate here, or requireNotNull throws.
     */
    fun normalizeChildBirthYears() {
        if (uiState.value.profile?.housemate?.childBirthYears?.size == NEUTRAL_SIZE) {
            return
        }

        // A missing list is first replaced by an empty one, so the append step below always has a
        // list to extend.
        if (uiState.value.profile?.housemate?.childBirthYears == null) {
            val profile = uiState.value.profile?.copy(
                housemate = Housemate(
                    listOf(),
                    requireNotNull(uiState.value.profile?.housemate?.housemateIds)
                )
            )
            updateForm { it.copy(profile = profile) }
        }
        val childBirthYears =
            uiState.value.profile?.housemate?.childBirthYears?.plus("年を選択する")

        if (childBirthYears != null) {
            val profile = uiState.value.profile?.copy(
                housemate = Housemate(
                    childBirthYears,
                    requireNotNull(uiState.value.profile?.housemate?.housemateIds)
                )
            )
            updateForm { it.copy(profile = profile) }
        }
    }

    fun onNameChanged(inputName: String) {
        // Validation runs on the raw input. The name is trimmed only when it is submitted.
        nameValidation.value = validator.validate(inputName)
        val profile = uiState.value.profile?.copy(name = inputName)
        updateForm { it.copy(profile = profile) }
        savedStateHandle["name"] = inputName
        updateButtonEnabled()
    }

    fun onBirthYearChanged(inputBirthYear: String) {
        val profile = uiState.value.profile?.copy(birthYear = inputBirthYear)
        updateForm { it.copy(profile = profile) }
        updateButtonEnabled()
    }

    fun onGroupTypeChanged(inputGroupType: GroupType) {
        val profile = uiState.value.profile?.copy(groupType = inputGroupType)
        updateForm { it.copy(profile = profile) }
        savedStateHandle["group_type"] = inputGroupType
    }

    fun onOccupationChanged(inputOccupationId: Int) {
        // The argument is a zero-based list position and becomes an id by adding 1. For example,
        // position 0 gives id 1, and position 7 gives 8, which is remapped to 99.
        var occupationId = inputOccupationId + 1

        if (occupationId == 8) {
            // 8番目の選択肢のIDは99
            occupationId = 99
        }

        // The id is applied only if the loaded occupations contain it. An unknown id leaves the
        // profile as it was, but the button state is still recomputed.
        if (occupationName(occupationId) != null) {
            val profile =
                uiState.value.profile?.copy(occupationId = occupationId)
            updateForm { it.copy(profile = profile) }
        }

        updateButtonEnabled()
    }

    fun onPrefectureChanged(inputPrefectureId: Int) {
        // The same position-to-id rule applies here. For example, position 46 gives 47, and
        // position 47 gives 48, which becomes 99.
        var prefectureId = inputPrefectureId + 1

        if (prefectureId == 48) {
            // 48番目の選択肢のIDは99
            prefectureId = 99
        }

        if (prefectureName(prefectureId) != null) {
            val profile =
                uiState.value.profile?.copy(prefectureId = prefectureId)
            updateForm { it.copy(profile = profile) }
        }

        updateButtonEnabled()
    }

    private fun buildHousemate(childBirthYears: List<String>?): Housemate? {
        // This gives null when there is no profile or housemate, and that null then compares equal
        // to a null originalHousemate.
        val housemate = uiState.value.profile?.housemate ?: return null
        return Housemate(childBirthYears, housemate.housemateIds)
    }

    private fun isUnchangedFromSaved(): Boolean {
        val profile = uiState.value.profile
        if (profile?.name != name) return false
        if (profile?.groupType != groupType) return false
        if (profile?.gender != gender) return false
        if (profile?.birthYear != birthYear) return false

        // The housemate counts as changed when it differs from the baseline. With the child id
        // ticked, it counts only if at least one real child year is also set. A null profile or
        // housemate list is treated as changed.
        val housemate = when (profile?.housemate?.housemateIds?.contains(CHILD_HOUSEMATE_ID)) {
            true -> {
                buildHousemate(filteredChildBirthYears) != originalHousemate
                        && !(filteredChildBirthYears?.isEmpty() ?: false)
            }

            false -> buildHousemate(filteredChildBirthYears) != originalHousemate
            null -> true
        }

        if (housemate) {
            return false
        }

        // The avatar is compared by id against the id recorded in setup().
        if (profile?.prefectureId != prefectureId) return false
        if (profile?.occupationId != occupationId) return false
        if (uiState.value.avatarId != avatarId) return false
        return true
    }

    /**
     * Checks that the form is complete. It returns false if any required value is unset (Unknown
     * gender, blank birth year, ID 0) or no housemate is ticked. When the child housemate is
     * ticked, at least one real child birth year is also required.
     */
    private fun isFormComplete(): Boolean {
        val profile = uiState.value.profile
        if (profile == null
            || profile.gender == Gender.Unknown
            || profile.birthYear == ""
            || profile.prefectureId == 0
            || profile.occupationId == 0
        ) {
            return false
        } else {
            val housemate = profile.housemate ?: return false
            if (housemate.housemateIds.isEmpty()) {
                return false
            }

            if (!housemate.housemateIds.contains(CHILD_HOUSEMATE_ID)) {
                return true
            }

            // A null filtered list gives true here, because the elvis default false is negated.
            // Only a present but empty list fails the check.
            return !(filteredChildBirthYears?.isEmpty() ?: false)
        }
    }

    fun updateButtonEnabled() {
        // The button is enabled only when the name is valid, something differs from the baseline
        // and every required field is filled.
        val enabled = nameValidation.value.isValid
                && !isUnchangedFromSaved()
                && isFormComplete()

        updateForm { it.copy(isUpdateButtonEnabled = enabled) }
    }

    /**
     * Retry reloads any missing lists. It shows the indicator for 1.5 s, then clears the error flag
     * only if all three lists are present.
     */
    fun onRetryClick() {
        viewModelScope.launch {
            updateForm { it.copy(indicating = true) }
            // These loads each launch their own coroutine and are not awaited. The delay is a
            // fixed wait, so a load still running after it leaves the error flag set. Lists
            // already present are skipped, and avatars are not retried.
            loadPrefectures()
            loadOccupations()
            loadHousemates()
            delay(1500)

            if (uiState.value.prefectures != null
                && uiState.value.occupations != null
                && uiState.value.housematesCheckBox != null
            ) {
                _loadErrorState.value = false
            }

            updateForm { it.copy(indicating = false) }
        }
    }

    fun onSelectAccountInformationEdit() {
        viewModelScope.launch {
            // These values are read from uiState before the request. A missing avatar or any
            // missing profile field makes requireNotNull throw an IllegalArgumentException.
            val avatarId = requireNotNull(uiState.value.avatarId).value
            val name = requireNotNull(uiState.value.profile?.name).trim()
            val groupType = requireNotNull(uiState.value.profile?.groupType)
            val birthYear = requireNotNull(uiState.value.profile?.birthYear)
            val gender = requireNotNull(uiState.value.profile?.gender)
            val housemate = requireNotNull(uiState.value.profile?.housemate)
            val occupationId = requireNotNull(uiState.value.profile?.occupationId)
            val prefectureId = requireNotNull(uiState.value.profile?.prefectureId)
            val childBirthYears = filteredChildBirthYears

            // runCatching turns a repository exception into the failure branch. The completion
            // event and success snackbar are sent only when updateProfile returns normally.
            runCatching {
                usersRepository.updateProfile(
                    avatarId,
                    birthYear,
                    gender.code,
                    groupType,
                    Housemate(childBirthYears, housemate.housemateIds),
                    name,
                    occupationId,
                    prefectureId
                )
            }.onFailure { exception ->
                updateForm { it.copy(indicating = false) }
                mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.account_information_setting_edit_error))
                Logger.error(exception)
            }.onSuccess {
                updateForm { it.copy(indicating = false, networkError = false) }
                // The completion event is emitted before the success snackbar. emit suspends until
                // collectors have taken it.
                _completedEvents.emit(Unit)
                mainViewMessenger.showNormalSnackbar(ResourceErrorMessage(R.string.account_information_setting_edit_complete))
            }

            // These analytics properties are set after the request whether it succeeded or failed,
            // and they use the values captured before the call. WithChild is derived from the
            // group type, not from the housemate ids.
            analyticsService.setUserProperty(AnalyticsPropertyKey.SelectAvatar, avatarId)
            analyticsService.setUserProperty(
                AnalyticsPropertyKey.WithChild,
                groupType == GroupType.HasChild
            )
            analyticsService.setUserProperty(AnalyticsPropertyKey.Prefecture, prefectureId)
            analyticsService.setUserProperty(AnalyticsPropertyKey.Occupation, occupationId)
            analyticsService.setUserProperty(
                AnalyticsPropertyKey.HousemateIds,
                housemate.housemateIds
            )
            analyticsService.setUserProperty(
                AnalyticsPropertyKey.ChildBirthYears,
                housemate.childBirthYears ?: emptyList<String>()
            )
            analyticsService.setUserProperty(AnalyticsPropertyKey.BirthYear, birthYear)
            analyticsService.setUserProperty(AnalyticsPropertyKey.Gender, gender.code)
        }
    }
}
