/*
 * Builds the recipe search screen in Compose. A stateful entry point ties a Hilt view model's
 * lifecycle callback, back events and state flow to a stateless overload. That overload draws a
 * scaffold with a search bar, a search button bar that is shown only sometimes, and a body chosen
 * by the load result of the recipe tags. Every user interaction becomes a RecipeSearchAction
 * passed to one onEvent callback, so the UI keeps no search state of its own.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.recipesearch.RecipeSearchUiState
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import jp.garvano.uchirepi.ui.navigation.navbar.UchirepiNavBarHeight
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.screen.recipesearch.search.composables.ExclusionIngredients
import jp.garvano.uchirepi.ui.screen.recipesearch.search.composables.SearchBar
import jp.garvano.uchirepi.ui.screen.recipesearch.search.composables.SearchButtonBar
import jp.garvano.uchirepi.ui.screen.recipesearch.search.composables.SearchHistory
import jp.garvano.uchirepi.ui.screen.recipesearch.search.composables.TimeSettings
import jp.garvano.uchirepi.ui.screen.recipesearch.search.composables.RecipeTags
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.widget.ErrorView

////////////////////////////////////
// ENTRY POINT
////////////////////////////////////

@Composable
fun RecipeSearchScreen(
    model: RecipeSearchViewModel = hiltViewModel()
) {
    // The model's onCreate is handed to ObserveLifecycleEvent as its onCreate handler, so the
    // model's setup follows the screen's lifecycle rather than each recomposition.
    ObserveLifecycleEvent(
        onCreate = model::onCreate,
    )

    val focusManager = LocalFocusManager.current

    // Keyed on the backEvents flow, so collection restarts only if the model exposes a different
    // flow instance; only RecipeSearchIntentDefault clears focus, for example from the search
    // field, and every other intent is ignored.
    LaunchedEffect(model.backEvents) {
        model.backEvents.collect { intent ->
            when(intent) {
                is RecipeSearchIntent.RecipeSearchIntentDefault -> {
                    focusManager.clearFocus()
                }
                else -> Unit
            }
        }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so state updates pause while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // All UI content goes through the stateless overload, with the model's handler as the only
    // event sink.
    RecipeSearchScreen(
        uiState,
        model::onUiEventCall
    )
}

////////////////////////////////////
// UI CONTENT (Stateless)
////////////////////////////////////

@Composable
fun RecipeSearchScreen(
    uiState: RecipeSearchUiState,
    onEvent: (RecipeSearchAction) -> Unit
) {
    // The surface colour is the scaffold background, so it shows behind the status bar area that
    // the search bar pads with statusBarsPadding.
    val statusBarColor = LocalThemeColors.current.surface

    Scaffold(
        topBar = {
            SearchBar(
                query = uiState.query,
                hint = stringResource(id = R.string.recipe_search_hint),
                onQueryChange = { onEvent(RecipeSearchAction.OnQueryChange(it)) },
                onClearQueryClick = { onEvent(RecipeSearchAction.OnClearQueryClick) },
                onSearch = { onEvent(RecipeSearchAction.OnSearchSubmit) },
                modifier = Modifier.fillMaxWidth().statusBarsPadding()
            )
        },
        bottomBar = {
            if(uiState.recipeTagStatuses.hasValue()){
                // The search button is enabled once any search condition is set
                val enabled = if (uiState.query.isBlank() && uiState.exclusionIngredients.isEmpty() && !uiState.isTimeSaving) {
                    (uiState.recipeTagStatuses.valueOrNull() ?: emptyList()).any { it.selected }
                } else {
                    // Any non-blank query, any exclusion ingredient or time-saving turned on
                    // enables the button without checking tags; for example, a blank query, no
                    // exclusions, the toggle off and all tags unselected gives false, and
                    // selecting one tag gives true.
                    true
                }
                // This bar is composed only when recipeTagStatuses.hasValue() is true; its bottom
                // padding adds the system bar inset to UchirepiNavBarHeight, so the button sits
                // above both navigation bars.
                SearchButtonBar(
                    { onEvent(RecipeSearchAction.OnSearchSubmit) },
                    enabled,
                    modifier = Modifier.fillMaxWidth(),
                    footerPadding = PaddingValues(
                        bottom = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding() + UchirepiNavBarHeight
                    ),
                )
            }
        },
        backgroundColor = statusBarColor,
    ) { parentPadding ->
        LoadResultComposable(
            loadResult = uiState.recipeTagStatuses,
            loadingContent = { CircularProgressIndicator() },
            successContent = { SuccessView(uiState, onEvent, parentPadding) },
            errorContent = {
                ErrorView(
                    onClick = { onEvent(RecipeSearchAction.OnRetry) },
                    modifier = Modifier.fillMaxSize(),
                    imageRes = R.drawable.img_tag_recipe_loading_error,
                    backgroundColor = LocalThemeColors.current.surface
                )
            }
        )
    }
}

/**
 * Stacks the search history, a decorative edge, exclusion ingredients, the time toggle and the
 * recipe tags in one vertically scrolling column. Only the bottom of parentPadding is used, in the
 * last spacer, so the final tags can scroll clear of the bottom bar.
 */
@Composable
fun SuccessView(
    uiState: RecipeSearchUiState,
    onEvent: (RecipeSearchAction) -> Unit,
    parentPadding: PaddingValues
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The histories are converted to a List before being passed to SearchHistory.
        val words = uiState.searchWordHistories.toList()
        SearchHistory(
            searchHistory = words,
            onWordChipClick = { onEvent(RecipeSearchAction.OnHistoryWordClick(it)) },
            onClearClick = { onEvent(RecipeSearchAction.OnClearHistoryClick) },
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalThemeColors.current.surface)
                .padding(vertical = 8.dp)
        )

        // The edge image is tinted with the background colour to join the surface-coloured history
        // to the background-coloured sections below it; with a null contentDescription,
        // accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.img_obon_edge_under),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(LocalThemeColors.current.background),
        )

        // These spacers paint the background colour, so the gaps between sections match the
        // sections themselves.
        BgMainVerticalSpacer(height = 8.dp)
        // 除外食材(編集)
            ExclusionIngredients(
            exclusionIngredients = uiState.exclusionIngredients,
            onEditClick = { onEvent(RecipeSearchAction.OnFilterClick) },
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalThemeColors.current.background)
        )
        BgMainVerticalSpacer(height = 24.dp)
        Divider()

        // 調理時間(設定)
        BgMainVerticalSpacer(height = 24.dp)
        TimeSettings(
            checked = uiState.isTimeSaving,
            onCheckedChange = { onEvent(RecipeSearchAction.OnTimeSettingChange(it)) },
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalThemeColors.current.background)
        )

        BgMainVerticalSpacer(height = 24.dp)
        Divider()

        // 料理ジャンル(選択)
        BgMainVerticalSpacer(height = 24.dp)
        // Clicks send the tag's index in the current status list rather than the tag itself;
        // indexOf uses equality, so with equal entries the first index is sent, and the value is
        // -1 when the tag is not found or the list has no value.
        RecipeTags(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalThemeColors.current.background),
            tagStatuses = uiState.recipeTagStatuses.valueOrNull() ?: emptyList(),
            onTagClick = { onEvent(RecipeSearchAction.OnRecipeTagClick(uiState.recipeTagStatuses.valueOrNull().orEmpty().indexOf(it))) }
        )
        // Height is the scaffold's bottom padding plus 24dp; for example, with 80dp of bottom
        // padding the spacer is 104dp.
        BgMainVerticalSpacer(height = parentPadding.calculateBottomPadding() + 24.dp)
    }
}


/**
 * A full-width spacer of the given height filled with the theme background colour, drawn at zIndex
 * -99 so it sits beneath any overlapping siblings in the same parent.
 */
@Composable
fun BgMainVerticalSpacer(
    height: Dp
) {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(LocalThemeColors.current.background)
            .zIndex(-99f)
    )
}

/**
 * Draws the divider drawable at full width on the background colour. The background is applied
 * before the 16dp horizontal padding, so the colour spans the whole width while the image is
 * inset. zIndex -99 keeps it beneath overlapping siblings.
 */
@Composable
fun Divider() {
    Image(
        painter = painterResource(id = R.drawable.divider),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalThemeColors.current.background)
            .zIndex(-99f)
            .padding(horizontal = 16.dp),
        contentScale = ContentScale.FillWidth
    )
}
