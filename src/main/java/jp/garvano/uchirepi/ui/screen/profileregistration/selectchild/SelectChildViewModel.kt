/*
 * Backs the profile-registration screen where the user picks gender, year, occupation, prefecture,
 * housemates and children's years. Every choice is written into the shared
 * ProfileRegistrationFormStateSharer, and init mirrors that shared state back into formState.
 * Because of this, the screen can be left and re-entered without losing answers. Local flows hold
 * the labels and option lists the UI shows. childCount and sliderFraction move together through
 * incrementChildCount and decrementChildCount, and both are pushed to the sharer. onUiEventCall is
 * the single entry point for UI actions and dispatches to the other methods.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.navigation.ProfileRegistrationConfirmationRoute
import profileform.ProfileRegistrationFormStateSharer
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.UserStore
import uistate.SelectChildState

class SelectChildViewModel(
    private val profileRegistrationFormStateSharer: ProfileRegistrationFormStateSharer,
    private val navigator: Navigator,
    private val analyticsService: AnalyticsService,
    private val usersRepository: UserStore
) : ViewModel() {
    /**
     * Seeded from the sharer's current value so the first frame already shows stored answers,
     * before the collector in init delivers anything.
     */
    private val _formState = MutableStateFlow(SelectChildState(profileRegistrationFormStateSharer.state.value))
    val formState: StateFlow<SelectChildState> = _formState.asStateFlow()
    /**
     * A Compose snapshot list of six flags, so the UI recomposes on each element write. Index 1 is
     * the child entry: it drives childSelected and GroupType.HasChild. Index 5 is exclusive of all
     * the others.
     */
    val housemates = mutableStateListOf<Boolean>()
    /**
     * Ranges over 0..2 and is translated to and from Gender codes by selectGender and init.
     */
    private val _genderIndex = MutableStateFlow(0)
    val genderIndex: StateFlow<Int> = _genderIndex.asStateFlow()
    private val _childSelected = MutableStateFlow(false)
    val childSelected: StateFlow<Boolean> = _childSelected
    private val _childNumberOptions = MutableStateFlow(listOf("１人目"))
    val childNumberOptions: StateFlow<List<String>> = _childNumberOptions.asStateFlow()
    private val _yearLabel = MutableStateFlow("年を選択する")
    val yearLabel: StateFlow<String> = _yearLabel.asStateFlow()
    private val _yearOptions = MutableStateFlow(listOf("年を選択する"))
    val yearOptions: StateFlow<List<String>> = _yearOptions.asStateFlow()

    private val _prefectureLabel: MutableStateFlow<String> = MutableStateFlow("都道府県を選択する")
    val prefectureLabel: StateFlow<String> = _prefectureLabel.asStateFlow()

    private val _occupationLabel: MutableStateFlow<String> = MutableStateFlow("職業を選択する")
    val occupationLabel: StateFlow<String> = _occupationLabel.asStateFlow()

    /**
     * Paired with sliderFraction: each decrement of the count adds 0.2 to the fraction. Starting
     * from 4 and 0.2, four decrements reach 0 and about 1.0.
     */
    private val _childCount = MutableStateFlow(4)
    val childCount: StateFlow<Int> = _childCount.asStateFlow()

    private val _sliderFraction = MutableStateFlow(0.2f)
    val sliderFraction: StateFlow<Float> = _sliderFraction.asStateFlow()

    init {
        // Every later change to the shared form, including results stored by the loaders below, is
        // rewrapped into formState for the lifetime of viewModelScope.
        profileRegistrationFormStateSharer.state.onEach { formState ->
            _formState.update { SelectChildState(formState) }
        }.launchIn(viewModelScope)

        // Each loader returns early when formState already holds its data, so re-entering the
        // screen does not refetch.
        getOccupations()
        getPrefectures()

        getHousemates()

        if (profileRegistrationFormStateSharer.state.value.yearLabel != null) {
            _yearLabel.value = profileRegistrationFormStateSharer.state.value.yearLabel!!
        }

        if(profileRegistrationFormStateSharer.state.value.occupation != null){
            _occupationLabel.value = profileRegistrationFormStateSharer.state.value.occupation!!.name
        }

        if(profileRegistrationFormStateSharer.state.value.prefecture != null){
            _prefectureLabel.value = profileRegistrationFormStateSharer.state.value.prefecture!!.name
        }

        if (profileRegistrationFormStateSharer.state.value.childAliases != null) {
            val list = profileRegistrationFormStateSharer.state.value.childAliases!!
            // Sizes above 5 match no branch, which leaves the default single-slot option list in
            // place.
            when (list.size) {
                0, 1 -> _childNumberOptions.value = listOf("1人目")
                2 -> _childNumberOptions.value = listOf("1人目", "2人目")
                3 -> _childNumberOptions.value = listOf("1人目", "2人目", "3人目")
                4 -> _childNumberOptions.value = listOf("1人目", "2人目", "3人目", "4人目")
                5 -> _childNumberOptions.value =
                    listOf("1人目", "2人目", "3人目", "4人目", "5人目")
            }
            // The stored aliases are the per-child year selections, so they become the year
            // options directly.
            _yearOptions.value = list
        }

        housemates.clear()
        housemates.addAll(profileRegistrationFormStateSharer.state.value.checkedHousemates)

        // A fresh form has no stored flags, so six unchecked slots are created. This keeps the
        // indexed reads below, such as housemates[1], within range.
        if(housemates.isEmpty()){
            repeat(6) {
                housemates.add(false)
            }
        }

        // The first gender is shown selected until another is chosen
        if (profileRegistrationFormStateSharer.state.value.gender == null) selectGender(0)
        // Gender code 9 maps to the third option, other codes are 1-based
        if (profileRegistrationFormStateSharer.state.value.gender != null) {
            // Example: stored code 2 gives index 1, and code 9 gives index 2.
            _genderIndex.value = if(profileRegistrationFormStateSharer.state.value.gender!!.code == 9) 2 else profileRegistrationFormStateSharer.state.value.gender!!.code - 1
        }

        _childSelected.value = housemates[1]

        _childCount.value = profileRegistrationFormStateSharer.state.value.childCount
        _sliderFraction.value = profileRegistrationFormStateSharer.state.value.sliderFraction
    }

    fun addChildSlot() {
        // Working on a copy and assigning a new list makes the StateFlow see a changed value and
        // emit it.
        _childNumberOptions.value.toMutableList()
            .also { childSlot ->
                if (childSlot.size == 5) {
                    // This return sits inside an inline lambda, so it exits addChildSlot entirely.
                    // With five slots already present, neither list grows. Example: ["1人目","2人目"]
                    // becomes ["1人目","2人目","3人目"].
                    return
                }
                childSlot.add("${childSlot.size + 1}人目")
            }
            .let { newList ->
                _childNumberOptions.value = newList
            }
        // Adds a year placeholder so each child label keeps a matching year entry at the same
        // index.
        _yearOptions.value.toMutableList()
            .also { childSlot ->
                childSlot.add("年を選択する")
            }
            .let { newList ->
                _yearOptions.value = newList
            }
    }

    fun decrementChildCount() {
        _childCount.value -= 1
        _sliderFraction.value += 0.2f
        // Both values are stored in the sharer so the count and the slider survive leaving and
        // re-entering the screen.
        profileRegistrationFormStateSharer.setChildCount(_childCount.value)
        profileRegistrationFormStateSharer.setSliderFraction(_sliderFraction.value)
    }

    fun incrementChildCount() {
        _childCount.value += 1
        _sliderFraction.value -= 0.2f
        profileRegistrationFormStateSharer.setChildCount(_childCount.value)
        profileRegistrationFormStateSharer.setSliderFraction(_sliderFraction.value)
    }

    fun getHousemates() {
        // Results go only into the shared state; formState picks them up through the collector
        // started in init.
        if (formState.value.housemates.hasValue()) return
        loadingFlow {
            usersRepository.getHousemates()
        }.onEach { result ->
            profileRegistrationFormStateSharer.mutableState.update {
                it.copy(housemates = result)
            }
        }.launchIn(viewModelScope)
    }

    fun getOccupations() {
        if (formState.value.occupations.hasValue()) return

        loadingFlow {
            usersRepository.getOccupations()
        }.onEach { result ->
            profileRegistrationFormStateSharer.mutableState.update {
                it.copy(occupations = result)
            }
        }.launchIn(viewModelScope)
    }

    fun getPrefectures() {
        if (formState.value.prefectures.hasValue()) return
        loadingFlow {
            usersRepository.getPrefectures()
        }.onEach { result ->
            profileRegistrationFormStateSharer.mutableState.update {
                it.copy(prefectures = result)
            }
        }.launchIn(viewModelScope)
    }
    /**
     * Keeps the six housemate flags, the child slots and childCount consistent. First-time answers
     * lower the count, and answers that are taken back raise it again. Whether the child aliases
     * already exist decides some adjustments.
     */
    fun setChildChecked(i: Int, checked: Boolean) {
        val childSlot = _childNumberOptions
        val yearOptions = _yearOptions

        // While index 5 is checked, clicks on every other index are ignored. A click on index 5
        // stores the new value and raises the count.
        if (housemates[5]) {
            if(i != 5) return

            housemates[i] = checked
            profileRegistrationFormStateSharer.setCheckedHousemates(housemates.toList())
            incrementChildCount()
            return
        }

        // Selecting index 5 clears every other housemate
        if (i == 5) {
            // Example: with nothing checked, choosing index 5 lowers the count once. If only index
            // 1 was checked and child aliases exist, the count is left unchanged.
            if (!housemates[0] && !housemates[2] && !housemates[3] && !housemates[4]) {
                if(!housemates[1] || !profileRegistrationFormStateSharer.hasChildAliases()){
                    decrementChildCount()
                }
            } else if (housemates[1] && !profileRegistrationFormStateSharer.hasChildAliases()){
                decrementChildCount()
            }
            if(profileRegistrationFormStateSharer.hasChildAliases()){
            }
            for (index in housemates.indices) {
                housemates[index] = index == i
            }
            // Clearing both lists and then calling addChildSlot leaves exactly ["1人目"] and one
            // year placeholder.
            childSlot.value = childSlot.value.toMutableList().also { it.clear() }
            yearOptions.value = yearOptions.value.toMutableList().also { it.clear() }
            profileRegistrationFormStateSharer.setChildAliases(null)
            profileRegistrationFormStateSharer.setCheckedHousemates(housemates.toList())
            _childSelected.value = false
            addChildSlot()
            return
        } else if (i == 1 && !checked) {
            // Unchecking the child entry discards the per-child years and resets to one empty
            // slot.
            if ((!housemates[0] && !housemates[2] && !housemates[3] && !housemates[4] )) {
                if(profileRegistrationFormStateSharer.hasChildAliases()){
                    incrementChildCount()
                }
            } else {
                if(!profileRegistrationFormStateSharer.hasChildAliases()) decrementChildCount()
            }
            childSlot.value = childSlot.value.toMutableList().also { it.clear() }
            yearOptions.value = yearOptions.value.toMutableList().also { it.clear() }
            profileRegistrationFormStateSharer.setChildAliases(null)
            addChildSlot()
        } else  if( i == 1 && (housemates[0] || housemates[2] || housemates[3] || housemates[4])){
            incrementChildCount()
        }
        if (i == 0 || i == 2 || i == 3 || i == 4) {
            if (checked) {
                // This is evaluated before the write below. Checking the first of indexes 0
                // through 4 while none is set lowers the count.
                if (!housemates[0] && !housemates[1] && !housemates[2] && !housemates[3] && !housemates[4]) {
                    decrementChildCount()
                }
            } else {
                if (!housemates[0] && !housemates[1] && !housemates[2] && !housemates[3] && !housemates[4] && !housemates[1]) {
                    incrementChildCount()
                }
            }
        }
        // From this point, reads of housemates reflect this click.
        housemates[i] = checked
        _childSelected.value = housemates[1]

        profileRegistrationFormStateSharer.setCheckedHousemates(housemates.toList())

        if (i == 0 || i == 2 || i == 3 || i == 4) {
            // Runs after the write, so unchecking the last remaining flag among 0 through 4, with
            // index 1 also clear, raises the count again.
            if (!checked && !housemates[0] && !housemates[1] && !housemates[2] && !housemates[3] && !housemates[4] && !housemates[1]){
                incrementChildCount()
            }
        }
    }

    fun navigateVerifyProfile() {
        profileRegistrationFormStateSharer.mutableState.update {
            // Only the child entry (index 1) decides the group type stored for the confirmation
            // step.
            it.copy(groupType = if (housemates[1]) GroupType.HasChild else GroupType.Other)
        }
        viewModelScope.launch {
            // Emitting is a suspending call, so it runs in a coroutine on viewModelScope.
            navigator.mutableNavigationEventFlow.emit(NavigationEvent.NavigateMain(ProfileRegistrationConfirmationRoute))
        }
    }

    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.SignUpProfile)
    }

    /**
     * Example: "1990" becomes "1990年", while the placeholder "年を選択する" is returned unchanged.
     */
    fun formatYearLabel(label: String): String = if (label.toIntOrNull() != null) "${label}年" else label

    private fun selectGender(index: Int) {
        _genderIndex.value = index
        // Index 2 maps to code 9 and the others to index + 1. first throws NoSuchElementException
        // if no Gender entry has that code.
        val code = if (index == 2) 9 else index + 1
        profileRegistrationFormStateSharer.mutableState.update { it.copy(gender = Gender.entries.first { g -> g.code == code }) }
    }

    /** Removes the child row at index; the last row is kept, emptied. */
    fun removeChild(index: Int, item: String) {
        val years = _yearOptions.value.toMutableList()
        // Example: removing index 1 from ["2010","2012","2015"] leaves two years, relabelled "1人目"
        // and "2人目".
        if (years.size > 1) years.removeAt(index) else years[0] = "年を選択する"
        _yearOptions.value = years
        _childNumberOptions.value = List(years.size) { "${it + 1}人目" }
        profileRegistrationFormStateSharer.setChildAliases(years)
    }

    fun onUiEventCall(action: SelectChildAction) {
        // This snapshot is taken before this action changes anything. The null checks below
        // therefore tell whether a question is being answered for the first time.
        val form = profileRegistrationFormStateSharer.state.value
        when (action) {
            is SelectChildAction.OnCheckClick -> setChildChecked(action.index, action.isChecked)
            is SelectChildAction.OnUserGenderSelect -> selectGender(action.label)
            is SelectChildAction.OnUserYearSelect -> {
                // A question answered for the first time lowers the remaining count
                if (form.year == null) decrementChildCount()
                _yearLabel.value = action.label
                profileRegistrationFormStateSharer.mutableState.update { it.copy(year = action.label, yearLabel = action.label) }
            }
            is SelectChildAction.OnUserWorkSelect -> {
                // Only the first answer lowers the count; changing an existing answer only updates
                // the label and the stored value.
                if (form.occupation == null) decrementChildCount()
                _occupationLabel.value = action.label.name
                profileRegistrationFormStateSharer.mutableState.update { it.copy(occupation = action.label) }
            }
            is SelectChildAction.OnUserPrefectureSelect -> {
                if (form.prefecture == null) decrementChildCount()
                _prefectureLabel.value = action.label.name
                profileRegistrationFormStateSharer.mutableState.update { it.copy(prefecture = action.label) }
            }
            is SelectChildAction.OnChildrenYearSelect -> {
                // Replaces the year at the given index, which must exist in the current list, and
                // stores the whole list as the child aliases.
                _yearOptions.value = _yearOptions.value.toMutableList().also { it[action.index] = action.label }
                profileRegistrationFormStateSharer.setChildAliases(_yearOptions.value)
            }
            is SelectChildAction.OnNextClick -> navigateVerifyProfile()
            is SelectChildAction.OnRetryClick -> {
                // Loaders whose data is already present return at once, so a retry only refetches
                // what is missing.
                getOccupations()
                getPrefectures()
                getHousemates()
            }
            is SelectChildAction.OnPreviousClick -> viewModelScope.launch {
                navigator.navigateBack()
            }
        }
    }
}
