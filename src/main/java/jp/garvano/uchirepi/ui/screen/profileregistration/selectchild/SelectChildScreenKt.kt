/*
 * Builds the profile-registration screen for gender, birth year, housemates, children's birth
 * years, prefecture and occupation. The stateful SelectChildScreen collects the view model's flows
 * and hands plain values and callbacks to the stateless overload. That overload draws the top bar
 * and paging indicator, a scrolling form gated on three load results, and a progress strip under
 * it. Most input in the form goes back as SelectChildAction values through onAction. Adding or
 * removing a child slot calls the view model directly, and the chosen gender is also held in
 * remembered local state.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.LoadResultComposableForUserRegistration
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomOccupationSpinner
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomPrefectureSpinner
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomRadioButton
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.CustomSpinner
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.Question
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import jp.garvano.uchirepi.ui.widget.uchirepiSpinnerForChildYear
import uistate.SelectChildState

private val DefaultSize = 64.dp

/**
 * Draws a tappable checkbox image with a label but holds no state: the image flips only when the
 * caller passes a new checked value. The callback receives the current, not the toggled, value
 * plus the index, so the caller must invert it. For example, tapping unchecked box 2 calls
 * onCheckedChange(false, 2), and SelectChildForm turns that into OnCheckClick(true, 2).
 */
@Composable
fun CheckBoxImageSwitcher(
    index: Int,
    checked: Boolean,
    label: String,
    onCheckedChange: (Boolean, Int) -> Unit,
) {
    val checkedPainter: Painter = painterResource(R.drawable.ic_box_checked)
    val uncheckedPainter: Painter = painterResource(R.drawable.ic_box_not_checked)

    val painter = if (checked) checkedPainter else uncheckedPainter
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(8.dp)
            .clickable { onCheckedChange(checked, index) }) {
        Image(painter = painter,
            contentDescription = "Checked Image",
            modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = label)
    }
}

/**
 * Shows the year spinner at a fixed 120 dp inside a shadowed box. Each year string serves as both
 * key and display text. The selection pairs the whole list with the current value string.
 */
@Composable
fun ChildSpinner(
    focusManager: FocusManager,
    list: List<String>,
    selectedItem: (String) -> Unit,
    isYearSelectValue: String,
) {
    Box(modifier = Modifier
        .shadow(2.dp, RoundedCornerShape(4.dp))) {
        uchirepiSpinnerForChildYear(
            modifier = Modifier.width(120.dp),
            list = list.map { Pair(it, it) },
            selected = Pair(list, isYearSelectValue),
            onSelect = { item ->
                focusManager.clearFocus()
                selectedItem(item.toString())
            },
        )
    }
}

/**
 * Lays out one child row: the ordinal label, a year spinner, then add and remove buttons. onRemove
 * receives the row's label text, while addItem takes no argument, so the caller decides where a
 * new slot goes.
 */
@Composable
fun ListItem(
    index: Int,
    item: String,
    onRemove: (String) -> Unit,
    addItem: () -> Unit,
    years: List<String>,
    focusManager: FocusManager,
    selectedItem: (String) -> Unit,
    isYearSelectValue: String,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = item
        )
        Spacer(modifier = Modifier.width(8.dp))
        ChildSpinner(focusManager, years, selectedItem, isYearSelectValue)
        Spacer(modifier = Modifier.width(16.dp))
        // Every row carries its own plus button, so a slot can be added from any row, not only the
        // last.
        Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(
                onClick = addItem,
                modifier = Modifier.size(18.dp),
            ) {
                addButtonIcon()
            }
            Spacer(modifier = Modifier.width(6.dp))
            IconButton(
                onClick = { onRemove(item) },
                modifier = Modifier.size(18.dp),
            ) {
                removeButtonIcon()
            }
        }
    }
}

@Composable
private fun addButtonIcon() = Icon(painterResource(R.drawable.ic_plus_button), "Button Image")

@Composable
private fun removeButtonIcon() = Icon(painterResource(R.drawable.ic_minus_button), "Button Image")

/** The answers of step 3, question by question, and the Next button. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectChildForm(
    childSelectedAlias: Boolean,
    genders: List<String>,
    selectedGender: String,
    onSelectedGenderChange: (String) -> Unit,
    onAction: (SelectChildAction) -> Unit,
    focusManager: FocusManager,
    birthYears: List<String>,
    formatYear: (String) -> String,
    yearLabel: String,
    housemates: LoadResult<List<HousemateCheckBox>>,
    checkedHousemates: List<Boolean>,
    childNumberOptions: List<String>,
    onRemoveChild: (index: Int, item: String) -> Unit,
    onAddChild: () -> Unit,
    years: List<String>,
    prefectures: LoadResult<List<Prefecture>>,
    prefectureLabel: String,
    occupations: LoadResult<List<Occupation>>,
    occupationLabel: String,
    isNextEnabled: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.select_child_screen_announce),
            style = LocalThemeTypography.current.contentsM.copy(color = LocalThemeColors.current.text),
        )
        Spacer(modifier = Modifier.height(24.dp))
        Question(stringResource(R.string.select_child_screen_first_question)) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // A button is selected when its string equals selectedGender, so the match is by
                // text, not by index. A click does two things: it updates the hoisted local state
                // that drives which button shows as selected, and it sends the index to the view
                // model.
                genders.forEachIndexed { index, gender ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CustomRadioButton(
                            selected = gender == selectedGender,
                            onClick = {
                                onSelectedGenderChange(gender)
                                onAction(SelectChildAction.OnUserGenderSelect(index))
                            },
                        )
                        Text(text = gender, style = LocalThemeTypography.current.body)
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        Question(stringResource(R.string.select_child_screen_second_question)) {
            Spacer(modifier = Modifier.height(16.dp))
            // The spinner's shown text is the year label after formatting, and a pick is passed
            // straight to OnUserYearSelect with no local state.
            CustomSpinner(focusManager, birthYears, formatYear(yearLabel), { onAction(SelectChildAction.OnUserYearSelect(it)) }, Modifier.width(200.dp))
        }
        Spacer(modifier = Modifier.height(32.dp))
        Question(stringResource(R.string.select_child_screen_third_question)) {
            FlowRow(modifier = Modifier.fillMaxWidth()) {
                // If housemates has no value, no checkboxes are drawn. getOrElse covers a checked
                // list shorter than the housemates: with 4 housemates and 2 flags, boxes 2 and 3
                // show unchecked.
                housemates.valueOrNull()?.forEachIndexed { index, box ->
                    CheckBoxImageSwitcher(index, checkedHousemates.getOrElse(index) { false }, box.name) { checked, i ->
                        onAction(SelectChildAction.OnCheckClick(!checked, i))
                    }
                }
            }
        }
        // The child-year rows appear only while childSelectedAlias is true. Otherwise the rows are
        // left out, but their data stays untouched.
        if (childSelectedAlias) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.select_child_screen_child_year_question),
                style = LocalThemeTypography.current.contentsS,
            )
            // Draws one row for each childNumberOptions entry, with a 1-based ordinal label, so
            // index 0 reads "1人目：". years is indexed by the same position, so it must be at least
            // as long as childNumberOptions or years[index] throws.
            childNumberOptions.forEachIndexed { index, label ->
                Spacer(modifier = Modifier.height(12.dp))
                // The remove lambda ignores the label text ListItem passes it and sends this row's
                // index and option label instead. The spinner offers birthYears but shows the
                // formatted years[index]. A pick sends OnChildrenYearSelect with this row's index.
                ListItem(
                    index, "${index + 1}人目：", { onRemoveChild(index, label) }, onAddChild, birthYears, focusManager,
                    { onAction(SelectChildAction.OnChildrenYearSelect(index, it)) }, formatYear(years[index]),
                )
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
        Question(stringResource(R.string.select_child_screen_four_question)) {
            Spacer(modifier = Modifier.height(16.dp))
            // orEmpty gives the spinner an empty list whenever the prefecture result carries no
            // value. The occupation spinner below does the same.
            CustomPrefectureSpinner(focusManager, prefectures.valueOrNull().orEmpty(), prefectureLabel, { onAction(SelectChildAction.OnUserPrefectureSelect(it)) }, Modifier.width(200.dp))
        }
        Spacer(modifier = Modifier.height(32.dp))
        Question(stringResource(R.string.select_child_screen_five_question)) {
            Spacer(modifier = Modifier.height(16.dp))
            CustomOccupationSpinner(focusManager, occupations.valueOrNull().orEmpty(), occupationLabel, { onAction(SelectChildAction.OnUserWorkSelect(it)) }, Modifier.width(200.dp))
        }
        Spacer(modifier = Modifier.height(32.dp))
        // Next is enabled only when the state says so. The click just sends OnNextClick, so moving
        // to the next page is up to the action handler.
        CommonMainButton(
            onClick = { onAction(SelectChildAction.OnNextClick) },
            text = stringResource(R.string.general_next),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            enabled = isNextEnabled,
        )
        Spacer(modifier = Modifier.height(64.dp))
    }
}

/**
 * Stateful entry point. It gets the view model from Hilt, runs model.onCreate on the lifecycle
 * create event, and turns each StateFlow into Compose state that is collected only while the
 * lifecycle is at least started.
 */
@Composable
fun SelectChildScreen(
    model: SelectChildViewModel = hiltViewModel(),
) {
    ObserveLifecycleEvent(
        onCreate = model::onCreate,
    )

    // Holds the genders, load results, birth years, page index and Next-enabled flag that the
    // stateless overload reads.
    val uiState by model.formState.collectAsStateWithLifecycle()
    // Data from SelectChildViewModel
    val childSelectedAlias by model.childSelected.collectAsStateWithLifecycle()
    val yearLabelFlowObj by model.yearLabel.collectAsStateWithLifecycle()
    val yearOptionsFlowObj by model.yearOptions.collectAsStateWithLifecycle()
    val genderIndexFlowObj by model.genderIndex.collectAsStateWithLifecycle()
    val prefectureLabelFlowObj by model.prefectureLabel.collectAsStateWithLifecycle()
    val occupationLabelFlowObj by model.occupationLabel.collectAsStateWithLifecycle()
    val childCountFlowObj by model.childCount.collectAsStateWithLifecycle()
    val sliderFractionFlowObj by model.sliderFraction.collectAsStateWithLifecycle()
    val childNumberOptionsFlowObj by model.childNumberOptions.collectAsStateWithLifecycle()
    // Read as a plain property, unlike the collected values above.
    val checkedHousemates = model.housemates

    // Most events go through model::onUiEventCall. Formatting, adding a slot and removing a child
    // are separate lambdas that call the view model directly.
    SelectChildScreen(
        uiState = uiState,
        onAction = model::onUiEventCall,
        checkedHousemates = checkedHousemates,
        childSelectedAlias = childSelectedAlias,
        yearLabel = yearLabelFlowObj,
        formatYear = { text -> model.formatYearLabel(text) },
        genderIndex = genderIndexFlowObj,
        prefectureLabel = prefectureLabelFlowObj,
        occupationLabel = occupationLabelFlowObj,
        years = yearOptionsFlowObj,
        childCount = childCountFlowObj,
        sliderFraction = sliderFractionFlowObj,
        childNumberOptions = childNumberOptionsFlowObj,
        onAddChild = { model.addChildSlot() },
        onRemoveChild = { index, item -> model.removeChild(index, item) },
    )
}

/**
 * Stateless overload: it renders only the values passed in and reports every event through the
 * callbacks, so it needs no view model.
 */
@Composable
fun SelectChildScreen(
    uiState: SelectChildState,
    onAction: (SelectChildAction) -> Unit,
    checkedHousemates: List<Boolean>,
    childSelectedAlias: Boolean,
    yearLabel: String,
    formatYear: (String) -> String,
    genderIndex: Int,
    prefectureLabel: String,
    occupationLabel: String,
    years: List<String>,
    childCount: Int,
    sliderFraction: Float,
    childNumberOptions: List<String>,
    onAddChild: () -> Unit,
    onRemoveChild: (index: Int, item: String) -> Unit,
) {
    val genders = uiState.genders
    val housemates = uiState.housemates
    val birthYears = uiState.birthYears
    val prefectures = uiState.prefectures
    val occupations = uiState.occupations
    // The initial gender is read from genders[genderIndex] only on first composition. Later
    // changes to genderIndex do not reset it, and genders must be non-empty with genderIndex in
    // range, or this throws. The pair destructures into the current value and its setter.
    val (selectedGender, onSelectedGenderChange) = remember { mutableStateOf(genders[genderIndex]) }
    val focusManager = LocalFocusManager.current
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                UchirepiTopAppBar(onClick = { onAction(SelectChildAction.OnPreviousClick) })
                // The indicator takes the page index from uiState against a fixed page count of 3.
                ScreenPagingIndicator(currentPage = uiState.pageIndex, pageSize = 3)
                Spacer(modifier = Modifier.height(12.dp))
            }
        },
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
        // weight(1f) lets the scrolling form take all height left after the progress strip, so the
        // strip stays pinned at the bottom while the form scrolls. navigationBarsPadding keeps the
        // content clear of the system navigation bar.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp),
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.select_child_screen_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = LocalThemeTypography.current.headline.copy(color = LocalThemeColors.current.textPrimary),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The form, the spinner and the error content are chosen from the combined occupation,
            // prefecture and housemate results. On error, the whole onAction handler is passed as
            // the retry callback.
            LoadResultComposableForUserRegistration(
                listOf(occupations, prefectures, housemates),
                Modifier.fillMaxSize(),
                loadingContent = { CircularProgressIndicator() },
                successContent = {
                    SelectChildForm(
                        childSelectedAlias = childSelectedAlias,
                        genders = genders,
                        selectedGender = selectedGender,
                        onSelectedGenderChange = onSelectedGenderChange,
                        onAction = onAction,
                        focusManager = focusManager,
                        birthYears = birthYears,
                        formatYear = formatYear,
                        yearLabel = yearLabel,
                        housemates = housemates,
                        checkedHousemates = checkedHousemates,
                        childNumberOptions = childNumberOptions,
                        onRemoveChild = onRemoveChild,
                        onAddChild = onAddChild,
                        years = years,
                        prefectures = prefectures,
                        prefectureLabel = prefectureLabel,
                        occupations = occupations,
                        occupationLabel = occupationLabel,
                        isNextEnabled = uiState.isNextEnabled,
                    )
                },
                errorContent = {
                    SelectChildErrorContent(onRetry = onAction)
                },
            )
        }
        // Registration progress, shown once the selectable data has loaded
        LoadResultComposableForUserRegistration(
            listOf(occupations, prefectures, housemates),
            Modifier.fillMaxWidth(),
            loadingContent = {},
            successContent = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Shows the child count as a bare number above the bar.
                    Text(text = childCount.toString())
                    // progress is a 0 to 1 fraction of the bar's width, so a sliderFraction of 0.5
                    // fills half of it.
                    LinearProgressIndicator(progress = sliderFraction, modifier = Modifier.fillMaxWidth())
                }
            },
            errorContent = {},
        )
        }
    }
}
