/*
 * Builds the child-selection step of profile registration as one full-size column: an
 * announcement, a question counter, five questions and a Next button. All state is hoisted, so the
 * caller supplies every list, current selection and load result, and input flows back only through
 * the callbacks, mostly as SelectChildAction values sent to onChildSelected. A block listing the
 * selected children sits between the third and fourth questions and appears only while
 * hasSelectedChild is true. Each private builder receives just the parameters its section uses.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.Question
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component.QuestionNumber
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import u0.g_2
import uistate.SelectChildUiState

/**
 * Whether Next can be pressed comes only from uiState.isNextEnabled, not from the individual
 * selections passed alongside it, so that rule must be kept in the caller's state.
 */
@Composable
internal fun SelectChildContent(
    hasSelectedChild: Boolean,
    childNames: List<String>,
    selectedChildName: String,
    onChildNameChanged: (String) -> Unit,
    onChildSelected: (SelectChildAction) -> Unit,
    formState: g_2,
    questionOptions: List<String>,
    formatLabel: (String) -> String,
    selectedValue: String,
    maxCount: Int,
    housemateCheckBoxes: LoadResult<List<HousemateCheckBox>>,
    checkedStates: List<Boolean>,
    childItems: List<String>,
    onChildItemClick: (Int, String) -> Unit,
    selectedIndex: Int,
    onConfirm: () -> Unit,
    selectedChildren: List<String>,
    prefectures: LoadResult<List<Prefecture>>,
    selectedPrefecture: String,
    occupations: LoadResult<List<Occupation>>,
    selectedOccupation: String,
    uiState: SelectChildUiState
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(id = R.string.select_child_screen_announce),
            style = LocalThemeTypography.current.contentsM.copy(color = LocalThemeColors.current.text)
        )
        Spacer(modifier = Modifier.height(24.dp))
        QuestionNumber()
        Spacer(modifier = Modifier.height(24.dp))
        // The first question gets the name list and the current name, with onChildNameChanged as
        // its own callback next to onChildSelected.
        Question(
            questionText = stringResource(id = R.string.select_child_screen_first_question),
            inputForm = {
                childNameQuestion(childNames, selectedChildName, onChildNameChanged, onChildSelected)
            }
        )
        Spacer(modifier = Modifier.height(32.dp))
        // formState, maxCount and onChildSelected also reach the housemate, child-list, prefecture
        // and occupation sections, and questionOptions and formatLabel are shared with
        // childItemsList. Changing what one of them means affects several questions at once.
        Question(
            questionText = stringResource(id = R.string.select_child_screen_second_question),
            inputForm = {
                childCountQuestion(formState, questionOptions, formatLabel, selectedValue, onChildSelected, maxCount)
            }
        )
        Spacer(modifier = Modifier.height(32.dp))
        Question(
            questionText = stringResource(id = R.string.select_child_screen_third_question),
            inputForm = {
                housemateQuestion(housemateCheckBoxes, checkedStates, onChildSelected, maxCount)
            }
        )
        // rememberLazyListState runs inside this branch, so when hasSelectedChild turns false the
        // scroll position leaves composition. When it turns true again, the list starts back at
        // the top.
        if (hasSelectedChild) {
            val listState = rememberLazyListState()
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.select_child_screen_selected_child),
                style = LocalThemeTypography.current.contentsM.copy(color = LocalThemeColors.current.text)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.select_child_screen_child_year_question),
                style = LocalThemeTypography.current.contentsS
            )
            Spacer(modifier = Modifier.height(16.dp))
            // heightIn keeps the list between 40 dp and 400 dp. A long list therefore scrolls
            // inside itself instead of pushing the later questions down, and a short or empty one
            // still keeps a 40 dp area.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp, max = 400.dp),
                state = listState,
                content = {
                    childItemsList(childItems, onChildItemClick, selectedIndex, onConfirm, questionOptions, formState, onChildSelected, maxCount, formatLabel, selectedChildren)
                }
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        Question(
            questionText = stringResource(id = R.string.select_child_screen_four_question),
            inputForm = {
                prefectureQuestion(prefectures, formState, selectedPrefecture, maxCount, onChildSelected)
            }
        )
        Spacer(modifier = Modifier.height(32.dp))
        Question(
            questionText = stringResource(id = R.string.select_child_screen_five_question),
            inputForm = {
                occupationQuestion(occupations, formState, selectedOccupation, maxCount, onChildSelected)
            }
        )
        Spacer(modifier = Modifier.height(32.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            CommonMainButton(
                text = stringResource(id = R.string.general_next),
                onClick = remember(onChildSelected) { { onChildSelected(SelectChildAction.OnNextClick) } },
                enabled = uiState.isNextEnabled
            )
        }
        Spacer(modifier = Modifier.height(64.dp))
    }
}

@Composable
private fun childNameQuestion(
    names: List<String>,
    sName: String,
    onNameChanged: (String) -> Unit,
    onClicAction: (SelectChildAction) -> Unit,
) {}

@Composable
private fun childCountQuestion(
    fState: g_2,
    options: List<String>,
    format: (String) -> String,
    value: String,
    onClicButton: (SelectChildAction) -> Unit,
    mCount: Int,
) {}

@Composable
private fun housemateQuestion(
    load: LoadResult<List<HousemateCheckBox>>,
    states: List<Boolean>,
    onClicButton: (SelectChildAction) -> Unit,
    mCount: Int,
) {}

private fun LazyListScope.childItemsList(
    cList: List<String>,
    onChildItemClick: (Int, String) -> Unit,
    sIndex: Int,
    onConfirm: () -> Unit,
    options: List<String>,
    fState: g_2,
    onClicButton: (SelectChildAction) -> Unit,
    mCount: Int,
    format: (String) -> String,
    cv: List<String>,
) {}

@Composable
private fun prefectureQuestion(
    prefectures: LoadResult<List<Prefecture>>,
    fState: g_2,
    selectedPrefecture: String,
    cCount: Int,
    onClicButton: (SelectChildAction) -> Unit,
) {}

@Composable
private fun occupationQuestion(
    o: LoadResult<List<Occupation>>,
    fState: g_2,
    sOccupation: String,
    cCount: Int,
    onClicButton: (SelectChildAction) -> Unit,
) {}
