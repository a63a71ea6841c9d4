/*
 * Renders the account-information edit form as one vertically scrolling column: an avatar with an
 * edit button, a nickname field, gender, birth-year, housemate, child-birth-year, prefecture and
 * occupation pickers, and an update button. Displayed values come from the uiState snapshot, from
 * the profile passed in, and from the view model's name validation. Edits go to the view model,
 * either directly or through handler builders such as NameChanged, GenderSelected,
 * PrefectureSelected and OccupationSelected, while avatar taps go to onAvatarClick. The
 * birth-year, housemate, prefecture and occupation pickers are left out of composition while their
 * option lists in the state are null. The nickname is the only value kept in local composition
 * state.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gender.genderDisplayNameRelationOf
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.users.GenderDisplayNameRelation
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.AvatarIcon as Avatars
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton as ImageButton
import jp.garvano.uchirepi.ui.widget.CommonMainButton as PrimaryButton
import jp.garvano.uchirepi.ui.widget.SingleLineTextField
import jp.garvano.uchirepi.ui.widget.Spinner
import jp.garvano.uchirepi.ui.widget.YearSpinner
import jp.garvano.uchirepi.ui.theme.AppTheme
import util.countLength
import app.validation.ValidationResult
import model.DropDownItem

/**
 * The opt-in is needed for the FlowRow that lays out the housemate checkboxes further down.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AccountInformationEditContent(
    viewModel: AccountInformationEditViewModel,
    uiState: State<AccountInformationEditViewModel.UiState>,
    onAvatarClick: () -> Unit,
    profile: Profile,
) {
    // Captured once so the gender, prefecture and occupation handlers can act on focus after a
    // selection; the birth-year handler does not receive it.
    val focusManager = LocalFocusManager.current

    // Modifier order matters: the horizontal padding comes before the background, so the 32 dp
    // margins are not painted. The navigation-bar inset comes after the scroll, so it pads the end
    // of the scrolled content rather than the viewport.
    Column(
        modifier =
            Modifier
                .padding(horizontal = 32.dp)
                .verticalScroll(rememberScrollState())
                .background(color = AppTheme.colors.background)
                .navigationBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Box stacks the pencil button over the avatar; both call onAvatarClick, so
            // tapping either one opens the same avatar flow.
            Box {
                // アイコン
                Avatars(
                    modifier =
                        Modifier
                            .padding(top = 70.dp)
                            .width(72.dp)
                            .height(72.dp),
                    text = uiState.value.avatarUrl.orEmpty(),
                    onClick = onAvatarClick,
                )

                // BottomEnd alignment is measured against the Box, which is sized by the avatar
                // plus its 70 dp top padding, so the pencil sits on the avatar's lower-right
                // corner.
                ImageButton(
                    onClick = onAvatarClick,
                    painter = painterResource(R.drawable.ic_pencil),
                    contentDescription = stringResource(R.string.my_page_ic_account_information_edit),
                    modifier = Modifier.align(Alignment.BottomEnd).padding(horizontal = 4.dp),
                )
            }

            // ニックネーム
            Row(modifier = Modifier.padding(top = 48.dp).fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.account_information_setting_name),
                    modifier = Modifier,
                    style = AppTheme.typography.title.copy(color = AppTheme.colors.labelText),
                )
                // The length-error caption appears beside the label only while the view model's
                // name validation is an Error; any other result hides it.
                if (viewModel.nameValidation.value is ValidationResult.Error) {
                    Text(
                        text = stringResource(R.string.input_name_screen_name_length_error),
                        modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp),
                        style = AppTheme.typography.caption.copy(color = AppTheme.colors.error),
                    )
                }
            }
            // remember has no key, so the field is seeded from profile.name only on first
            // composition; a later change to the profile passed in does not reset the text.
            val name = remember {
                mutableStateOf(TextFieldValue(text = profile.name))
            }
            // The same validation check drives the field's error styling here, the caption above
            // and the counter colour below, so all three switch together.
            SingleLineTextField(
                value = name.value,
                onValueChange = NameChanged(viewModel, name),
                isError = viewModel.nameValidation.value is ValidationResult.Error,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )

            // The counter reads the local field text rather than the view model, so it updates on
            // every keystroke; countLength supplies the number formatted into the string resource.
            Text(
                text = stringResource(
                    R.string.name_length_limit_text,
                    countLength(name.value.text),
                ),
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                style =
                    AppTheme.typography.small.copy(
                        color =
                            if (viewModel.nameValidation.value is ValidationResult.Error) {
                                AppTheme.colors.warning
                            } else {
                                AppTheme.colors.secondaryText
                            },
                        textAlign = TextAlign.End,
                    ),
            )
            // 性別
            Row(modifier = Modifier.padding(top = 16.dp).fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.account_information_setting_gender),
                    modifier = Modifier,
                    style = AppTheme.typography.label.copy(color = AppTheme.colors.text),
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // One item per GenderDisplayNameRelation entry, in enum declaration order, each
            // pairing the gender value with its localized label; the list is rebuilt on every
            // recomposition.
            val genderItems =
                GenderDisplayNameRelation.values().map { genderDisplayNameRelation ->
                    DropDownItem(
                        genderDisplayNameRelation.gender,
                        stringResource(genderDisplayNameRelation.displayNameResId),
                    )
                }

            // The initial item shows the profile's current gender; when
            // genderDisplayNameRelationOf returns null, or the relation has no display resource,
            // the unselected label is used instead. Each selection builds a fresh GenderSelected
            // handler from the focus manager and view model and passes it the chosen value.
            Spinner(
                modifier = Modifier.fillMaxWidth(),
                items = genderItems,
                defaultItem =
                    DropDownItem(
                        uiState.value.profile?.gender,
                        stringResource(
                            genderDisplayNameRelationOf(uiState.value.profile?.gender)
                                ?.displayNameResId
                                ?: R.string.account_information_setting_gender_unselected,
                        ),
                    ),
                onItemSelected = {
                    GenderSelected(focusManager, viewModel)(it)
                },
            )
            // 年齢
            Text(
                text = stringResource(R.string.account_information_setting_year),
                modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                style = LocalThemeTypography.current.label.copy(color = LocalThemeColors.current.text),
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Each birth-year entry serves as both value and label. The selected value is cast to
            // String before reaching onBirthYearChanged, so a non-String value would throw
            // ClassCastException. The initial label comes from formatBirthYear applied to the
            // profile's birth year.
            uiState.value.birthYears?.let { strings ->
                YearSpinner(
                    modifier = Modifier.fillMaxWidth(),
                    items = strings.map { s -> DropDownItem(s, s) },
                    defaultItem =
                        DropDownItem(
                            uiState.value.birthYears,
                            AccountInformationEditViewModel.formatBirthYear(uiState.value.profile?.birthYear),
                        ),
                    onItemSelected = {
                        viewModel.onBirthYearChanged(it as String)
                    },
                )
            }

            Text(
                text = stringResource(R.string.account_information_setting_housemate),
                modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                style =
                    LocalThemeTypography.current.label.copy(
                        color = LocalThemeColors.current.text,
                    ),
            )

            // AccountInformationEditCheckBoxes receives the whole state and the view model, so it
            // can read the current selection and report toggles itself; FlowRow wraps the boxes
            // onto new lines when they exceed the width.
            uiState.value.housematesCheckBox?.let { housemateCheckboxes ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    FlowRow {
                        AccountInformationEditCheckBoxes(
                            checkBoxes = housemateCheckboxes,
                            state = uiState,
                            viewModel = viewModel,
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // 同居人の種別 2 が選ばれているときだけ子どもの年齢を表示する
            val hasChildren = uiState.value.profile?.housemate?.housemateIds?.contains(2) ?: false
            // The safe-call chain evaluates to false when the profile, its housemate or the
            // housemate id list is null, so the child section is hidden in those cases too.
            if (hasChildren) {
                // The list state is remembered inside the branch, so unchecking the housemate type
                // removes the section and discards its scroll position.
                val listState = rememberLazyListState()
                Text(
                    text = stringResource(R.string.account_information_setting_child_year),
                    modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                    style = LocalThemeTypography.current.label.copy(color = LocalThemeColors.current.text),
                )

                Spacer(modifier = Modifier.height(8.dp))
                // The 500 dp cap gives the LazyColumn a finite maximum height inside the scrolling
                // parent column, and the 60 dp minimum keeps a short list from collapsing. The
                // bottom content padding equals the navigation-bar inset.
                uiState.value.profile?.housemate?.childBirthYears?.let { childrenIds ->
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().heightIn(min = 60.dp, max = 500.dp),
                        state = listState,
                        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
                    ) {
                        // LazyColumnContent returns a builder that is applied to this
                        // LazyListScope to emit one entry per child birth year.
                        LazyColumnContent(childrenIds, uiState, viewModel)(this)
                    }
                }
            }

            Text(
                text = stringResource(R.string.account_information_setting_address),
                modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                style = LocalThemeTypography.current.label.copy(color = LocalThemeColors.current.text),
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Every prefecture's name serves as both value and label. The initial label comes from
            // viewModel.prefectureName for the profile's prefectureId, falling back to the fixed
            // placeholder text when it returns null. PrefectureSelected receives the full list
            // along with the chosen value.
            uiState.value.prefectures?.let { prefectures ->

                Spinner(
                    modifier = Modifier.fillMaxWidth(),
                    items = prefectures.map { prefecture ->
                        DropDownItem(prefecture.name, prefecture.name)
                    },
                    defaultItem =
                        DropDownItem(
                            prefectures,
                            viewModel.prefectureName(uiState.value.profile?.prefectureId)
                                ?: "都道府県を選択する",
                        ),
                    onItemSelected = {
                        PrefectureSelected(prefectures, focusManager, viewModel)(it)
                    },
                )
            }

            Text(
                text = stringResource(R.string.account_information_setting_work),
                modifier = Modifier.fillMaxWidth().padding(top = 32.dp),
                style = LocalThemeTypography.current.label.copy(color = LocalThemeColors.current.text),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Built the same way as the prefecture picker: the occupation name is both value and
            // label, the occupationName lookup falls back to a placeholder, and the full list goes
            // to OccupationSelected together with the selection.
            uiState.value.occupations?.let { occupations ->
                Spinner(
                    modifier = Modifier.fillMaxWidth(),
                    items = occupations.map { occupation ->
                        DropDownItem(occupation.name, occupation.name)
                    },
                    defaultItem =
                        DropDownItem(
                            occupations,
                            viewModel.occupationName(uiState.value.profile?.occupationId) ?: "職業を選択する",
                        ),
                    onItemSelected = {
                        OccupationSelected(occupations, focusManager, viewModel)(it)
                    },
                )
            }

            // The update button is enabled only by isUpdateEnabled from the UI state; a tap hands
            // off to AccountInformationEdit with the view model.
            PrimaryButton(
                modifier = Modifier.padding(top = 72.dp),
                text = stringResource(R.string.nav_update),
                enabled = uiState.value.isUpdateButtonEnabled,
                onClick = AccountInformationEdit(viewModel),
            )
        }
    }
}
