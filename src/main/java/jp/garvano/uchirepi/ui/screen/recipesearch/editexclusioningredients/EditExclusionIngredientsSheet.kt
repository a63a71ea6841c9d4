/*
 * Builds the exclusion-ingredients editing sheet for recipe search in Compose. The public entry
 * point takes a Hilt view model and hooks the lifecycle create callback and the system back press
 * to it. It also collects the view model's one-off events so one event type can clear input focus,
 * then draws the stateless content from the lifecycle-aware UI state. Every user action in the
 * content becomes a UiEvent sent through the single onUiEvent callback, and the view model decides
 * the outcome. The content remembers only its scroll position and an interaction source.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation as LocalElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import uistate.EditExclusionIngredientsState

@Composable
fun EditExclusionIngredientsSheet(
    viewModel: EditExclusionIngredientsViewModel = hiltViewModel(),
) {
    // The view model's onCreate is handed to ObserveLifecycleEvent as its onCreate callback.
    ObserveLifecycleEvent(onCreate = viewModel::onCreate)
    // The system back press is intercepted and sent to the view model as OnBackClick, so the view
    // model decides what back does on this sheet.
    BackHandler(
        onBack = {
            viewModel.onUiEventCall(UiEvent.OnBackClick)
        }
    )
    val focusManager = LocalFocusManager.current
    // Keyed on the events flow instance, so collection starts once and restarts only if a
    // different flow is exposed; it is cancelled when the sheet leaves composition.
    LaunchedEffect(viewModel.events) {
        // Only EditExclusionIngredientsIntentDefault triggers an action here, clearing focus and
        // with it the keyboard; any other event is ignored by this collector.
        viewModel.events.collect { event ->
            if (event is EditExclusionIngredientsIntent.EditExclusionIngredientsIntentDefault) {
                focusManager.clearFocus()
            }
        }
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and keeps
    // the last value, and each new state recomposes the content.
    return EditExclusionIngredientsContent(
        uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
        onUiEvent = viewModel::onUiEventCall
    )
}

private const val SheetMinHeight = 64f

/** Height of the sheet's bottom bar, which the snackbar is lifted above. */
val RecipeSearchEditIngredientsSheetSize: Dp = 72.dp

/**
 * Stateless layout: a top bar with a close action, a fixed input bar, a scrolling block of
 * descriptions and selected-ingredient chips, and a bottom submit bar; the opt-in is needed for
 * FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EditExclusionIngredientsContent(
    uiState: EditExclusionIngredientsState,
    onUiEvent: (UiEvent) -> Unit,
) {
    // Taps that no child consumes fall through to this clickable and become OnBackgroundClick; the
    // interaction source is remembered so it survives recomposition.
    Scaffold(
        // Taps outside the input area are reported without a ripple
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            onUiEvent(UiEvent.OnBackgroundClick)
        },
        backgroundColor = LocalColors.current.background,
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(R.string.edit_exclusion_ingredients_title),
                icons = TopAppBarNavigationIcons.Nothing,
                onClick = {
                    onUiEvent(UiEvent.OnCloseClick)
                }
            )
        },
        bottomBar = {
            BottomBar(
                modifier = Modifier.fillMaxWidth(),
                padding = WindowInsets.navigationBars.asPaddingValues(),
                onSubmitClick = {
                    onUiEvent(UiEvent.OnSubmitClick)
                }
            )
        },
    ) { parentPadding ->
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.height(16.dp))
            // The input bar sits above the scrolling Column, so it stays in place while the text
            // and chips scroll beneath it; its active look follows uiState.focused.
            AddIngredientBar(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth(),
                query = uiState.query,
                placeholder = stringResource(R.string.edit_exclusion_ingredients_query_placeholder),
                onQueryChange = { query ->
                    onUiEvent(UiEvent.OnQueryChange(query = query))
                },
                onCancelClick = {
                    onUiEvent(UiEvent.OnClearQueryClick)
                },
                onSubmitClick = {
                    onUiEvent(UiEvent.OnAddClick)
                },
                active = uiState.focused
            )
            // Only this inner Column scrolls, and its horizontal padding matches the input bar so
            // both line up at 24dp.
            Column(
                modifier = Modifier
                    .verticalScroll(state = rememberScrollState())
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.edit_exclusion_ingredients_description_1),
                    color = LocalColors.current.textSecondary,
                    style = LocalTypography.current.contentsM,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.edit_exclusion_ingredients_description_2),
                    color = LocalColors.current.textSecondary,
                    style = LocalTypography.current.captionXS,
                )
                // The "selected" heading and the chips are composed only for a non-empty list, so
                // an empty list shows just the two descriptions.
                if (uiState.exclusionIngredients.isNotEmpty()) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.edit_exclusion_ingredients_selected),
                        color = LocalColors.current.textPrimary,
                        style = LocalTypography.current.contentsM,
                    )
                    Spacer(Modifier.height(8.dp))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each chip sends its own string as the removal payload, so two equal
                        // entries produce identical delete events.
                        uiState.exclusionIngredients.forEach { ingredient ->
                            IngredientChip(
                                label = ingredient,
                                onClick = {
                                    onUiEvent(
                                        UiEvent.OnDeleteExclusionIngredientClick(
                                            ingredient = ingredient,
                                        ),
                                    )
                                },
                            )
                        }
                    }
                }
                // The Scaffold's bottom padding, the bottom bar height plus the navigation-bar
                // inset, is added at the end of the scroll content so the last chips can scroll
                // clear of the bottom bar; the 24dp adds extra space below them.
                Spacer(
                    Modifier
                        .padding(bottom = parentPadding.calculateBottomPadding())
                        .height(24.dp)
                )
            }
        }
    }
}

/**
 * Pill-shaped single-line input with an optional clear button; active sets the background colour
 * and whether the field is editable, and it also hides the query text while false.
 */
@Composable
private fun AddIngredientBar(
    query: String,
    placeholder: String,
    onQueryChange: (String) -> Unit,
    onCancelClick: () -> Unit,
    onSubmitClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    active: Boolean = true,
) {
    Row(
        modifier = modifier
            .heightIn(min = 56.dp)
            .padding(vertical = 8.dp)
            .background(
                color = if (active) LocalColors.current.inputActive else LocalColors.current.inputInactive,
                shape = CircleShape,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicTextField(
            modifier = Modifier
                .weight(1f),
            value = if (active) query else "",
            onValueChange = onQueryChange,
            enabled = active,
            textStyle = LocalTypography.current.input.copy(color = LocalColors.current.textPrimary),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    onSubmitClick(query)
                }
            ),
            singleLine = true,
            cursorBrush = SolidColor(LocalColors.current.primary),
        ) {
            Box(
                modifier = Modifier.padding(start = 24.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // The placeholder shows when the query is empty or the bar is inactive; when
                // inactive it is drawn in the background colour instead of the placeholder colour.
                if (query.isEmpty() || !active) {
                    Text(
                        text = placeholder,
                        color = if (active) LocalColors.current.textPlaceholder else LocalColors.current.background,
                        style = LocalTypography.current.placeholder,
                    )
                }
                // it() is the inner text field; drawing it after the placeholder in the same Box
                // overlays the typed text on the same 24dp start inset.
                it()
            }
        }
        // The clear button is composed only when the query is not empty; clipping before clickable
        // keeps its ripple inside the 40dp circle.
        if (query.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onCancelClick),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_cancel),
                    contentDescription = stringResource(R.string.search_bar_cancel),
                    tint = LocalColors.current.textPrimary,
                )
            }
        }
    }
}

@Composable
private fun BottomBar(
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
) {
    // Modifier order matters here: the shadow is drawn unclipped so it shows outside the shape,
    // and the background comes before padding so the navigation-bar inset area is filled too.
    Box(
        modifier = modifier
            .shadow(
                elevation = LocalElevation.current.level,
                shape = AppShapes.large,
                clip = false,
            )
            .background(color = LocalColors.current.background, shape = AppShapes.large)
            .clip(AppShapes.large)
            .padding(padding),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The bar's height is the button plus 12dp above and below, plus whatever inset padding is
        // passed in.
        CommonMainButton(
            modifier = Modifier.padding(vertical = 12.dp),
            onClick = onSubmitClick,
            text = stringResource(R.string.edit_exclusion_ingredients_submit),
        )
    }
}

@Composable
private fun IngredientChip(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping before clickable limits the ripple to the circle, and the whole chip, not only the
    // icon, is the tap target that removes the ingredient.
    Box(
        modifier = modifier
            .padding(vertical = 6.dp)
            .heightIn(min = 28.dp)
            .shadow(elevation = LocalElevation.current.level, shape = CircleShape)
            .background(
                color = LocalColors.current.primary.copy(alpha = 0.1f).compositeOver(LocalColors.current.surface),
                shape = CircleShape,
            )
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight with fill = false lets the label shrink below its natural width in a narrow
            // FlowRow and ellipsize on one line instead of pushing the cancel icon out.
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = 12.dp, end = 10.dp)
                    .padding(vertical = 4.dp)
                    .weight(1f, fill = false),
                color = LocalColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalTypography.current.chip,
            )
            // The ingredient label is passed as the format argument, giving each chip's icon a
            // distinct spoken description.
            val description = stringResource(R.string.search_exclusion_ingredient, label)
            // Cancel icon drawn as an image with its own accessibility label
            Box(
                modifier = Modifier
                    .padding(end = 2.dp)
                    .paint(
                        painter = painterResource(R.drawable.ic_cancel),
                        colorFilter = ColorFilter.tint(LocalColors.current.icon),
                    )
                    .semantics {
                        contentDescription = description
                        // The Image role plus the content description make screen readers announce
                        // the icon as a labelled image; the click itself belongs to the chip Box.
                        role = Role.Image
                    },
            )
        }
    }
}
