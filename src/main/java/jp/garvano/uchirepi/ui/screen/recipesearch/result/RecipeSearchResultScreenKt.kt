/*
 * Shows the paged results of a recipe search as a two-column grid, headed by a card that lists the
 * search conditions. The first overload connects a RecipeSearchResultViewModel: it forwards
 * lifecycle callbacks, pushes the conditions whenever they change, and collects searchState for
 * the second overload. The second overload turns the paging flow into lazy items, applies a
 * pending favourite change, and chooses between result cards, an empty message and refresh or
 * append status views. SearchConditions, ConditionsTable and ConditionsRow draw the conditions
 * card and share one width map so that every row's label column lines up.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.theme.AppShapes as Shapes
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.PagingErrorView
import jp.garvano.uchirepi.ui.widget.PagingIndicator
import jp.garvano.uchirepi.ui.widget.RecipeCard
import jp.garvano.uchirepi.ui.widget.ReloadableView
import jp.garvano.uchirepi.ui.widget.SubIndicatorView
import jp.garvano.uchirepi.ui.widget.SubNetworkErrorView
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import jp.garvano.uchirepi.ui.widget.pagingReloadableViewItem
import uistate.RecipeSearchResultUiState

/**
 * Entry point that gets its view model from Hilt and hands plain state and callbacks to the
 * overload below.
 */
@Composable
fun RecipeSearchResultScreen(
    model: RecipeSearchResultViewModel = hiltViewModel(),
    conditions: RecipeSearchConditions,
) {
    ObserveLifecycleEvent(
        onCreate = model::onCreate,
        onResume = model::onResume
    )

    // Runs on first composition and again only when conditions becomes unequal to the previous
    // value, so recompositions with the same conditions do not resend them.
    LaunchedEffect(conditions) {
        model.updateConditions(conditions)
    }

    // Collection pauses while the lifecycle is below STARTED, so updates are not collected in the
    // background.
    val searchState = model.searchState.collectAsStateWithLifecycle()
    val gridState = rememberLazyGridState()

    RecipeSearchResultScreen(
        uiState = searchState.value,
        onUiEvent = model::onUiEventCall,
        gridState = gridState,
        viewModel = model,
        indiUiState = model.conditionsUiState
    )
}

@Composable
fun RecipeSearchResultScreen(
    uiState: RecipeSearchResultUiState,
    onUiEvent: (RecipeResultAction) -> Unit,
    gridState: LazyGridState,
    viewModel: RecipeSearchResultViewModel,
    indiUiState: RecipeSearchResultViewModel.IndiUiState,
    modifier: Modifier = Modifier
) {
    // Turns the paging flow held in the UI state into items the grid can index; indexing them also
    // lets paging know which positions are being read.
    val searchState = uiState.recipes.collectAsLazyPagingItems()
    val flag = remember { mutableStateOf(false) }

    // Keyed on the returnState object, so it reruns only when a new, unequal returnState is
    // assigned. It acts only when both favorite and returnIndex are set. It then clears them, so
    // the rerun caused by that change finds nulls and does nothing.
    LaunchedEffect(viewModel.returnState) {
        if (viewModel.returnState.favorite != null && viewModel.returnState.returnIndex != null) {
            val index = requireNotNull(viewModel.returnState.returnIndex)
            // Returns null for a position whose page is not loaded yet, and in that case the
            // favourite status is not written.
            val selectedItem = searchState[index]
            selectedItem?.let { uiItem ->
                uiItem.selectFavoriteStatus = viewModel.returnState.favorite!!
            }
            // Hides the loading indicator and replaces the header title with a fixed string.
            viewModel.conditionsUiState = viewModel.conditionsUiState.copy(indicating = false, conditionsTitle = "検索した条件")
            viewModel.returnState = viewModel.returnState.copy(favorite = null, returnIndex = null)
            viewModel.selectedIndex = null
            viewModel.recipeId = null
        }
    }

    // The app bar title inserts the total count, or a placeholder string while totalCount is null.
    Scaffold(
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(
                    id = R.string.recipe_search_result_title,
                    uiState.totalCount?.toString() ?: stringResource(id = R.string.recipe_search_result_number_empty)
                ),
                onClick = {
                    onUiEvent(RecipeResultAction.OnBackClick)
                }
            )
        },
        backgroundColor = LocalThemeColors.current.background,
    ) {
        // Loading and error overlays follow the view model's indiUiState rather than the paging
        // load state. Retry reloads paging only when the refresh itself failed.
        ReloadableView(
            isLoading = indiUiState.indicating,
            isError = indiUiState.networkError,
            onRetryClick = {
                if (searchState.loadState.refresh is LoadState.Error) {
                    searchState.retry()
                }
            }
        ) {
            // The bottom padding adds the navigation bar inset to 16.dp, so the last row can
            // scroll clear of the system bar.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = gridState,
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Header spanning both columns; when conditions is null this item is still present
                // but draws nothing.
                item(
                    span = { GridItemSpan(2) }
                ) {
                    uiState.conditions?.let {
                        SearchConditions(
                            conditions = it,
                            title = indiUiState.conditionsTitle,
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }
                }
                // Only an exact zero selects the empty message. A null count, meaning not yet
                // known, still shows the card list. For example, totalCount null gives the cards
                // and totalCount 0 gives the message.
                if (uiState.totalCount != 0) {
                    // Keys use the recipe id, or "RecipeCard $index" for positions whose page is
                    // not loaded. The single content type lets any card's composition be reused
                    // for another card.
                    items(
                        count = searchState.itemCount,
                        key = { index ->
                            searchState[index]?.id ?: "RecipeCard $index"
                        },
                        contentType = {
                            "RecipeCard"
                        }
                    ) { index ->
                        searchState[index]?.let { item ->
                            RecipeCard(
                                recipeItem = item,
                                onClick = {
                                    onUiEvent(
                                        RecipeResultAction.OnRecipeClick(
                                        item,
                                        index
                                    ))
                                },
                                onFavoriteClick = {

                                },
                                screenName = "recipe_search_result"
                            )
                        }
                    }
                    // Full-width footer that reflects the append load state and retries a failed
                    // append.
                    pagingReloadableViewItem(searchState.loadState.append, searchState::retry) {
                        GridItemSpan(2)
                    }
                } else {
                    // Full-width message shown in place of the cards when the count is zero.
                    item(
                        span = { GridItemSpan(2) },
                        content = ComposableSingletonsRecipeSearchResultScreenKt.emptyRecipeMessageLambda
                    )
                }

                // Status cell with the default single-column span. Refresh is checked before
                // append, so a refresh that is loading or has failed hides append state. If none
                // of the four cases match, the cell is empty.
                item {
                    if (searchState.loadState.refresh is LoadState.Loading) {
                        SubIndicatorView(
                            visible = true,
                            modifier = Modifier.padding(top = 48.dp),
                            backgroundColor = Color.Transparent
                        ) {
                        }

                    } else if (searchState.loadState.refresh is LoadState.Error) {
                        SubNetworkErrorView(
                            modifier = Modifier
                                .padding(top = 48.dp)
                                .background(Color.Transparent),
                            onRetryClick = {
                                searchState.retry()
                            }
                        )
                    } else if (searchState.loadState.append is LoadState.Loading) {
                        // A fixed 104.dp height keeps the footer size the same between loading and
                        // error.
                        PagingIndicator(Modifier.height(104.dp))
                    } else if (searchState.loadState.append is LoadState.Error) {
                        PagingErrorView(
                            modifier = Modifier.height(104.dp),
                            onRetryClick = {
                                searchState.retry()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The card's background and clip use the same large shape before the padding, so the padding sits
 * inside the rounded surface.
 */
@Composable
fun SearchConditions(
    conditions: RecipeSearchConditions,
    title: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(LocalThemeColors.current.surface, Shapes.large)
            .clip(Shapes.large)
            .padding(horizontal = 20.dp, vertical = 24.dp)
    ) {
        Text(
            text = title,
            color = LocalThemeColors.current.text,
            style = LocalThemeTypography.current.contentsL,
        )

        Spacer(modifier = Modifier.height(16.dp))

        ConditionsTable(
            conditions = conditions
        )
    }
}

/**
 * Lists only the conditions that are actually set: a blank search word, an empty list or a
 * disabled time-saving mode adds no row. If nothing is set, the column is empty.
 */
@Composable
fun ConditionsTable(
    conditions: RecipeSearchConditions,
    modifier: Modifier = Modifier
) {
    // A state map, so that a row writing a wider label width during layout causes the rows that
    // already read the map to lay out again with that width.
    val sizes = remember {
        mutableStateMapOf<String, Int>()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (conditions.searchWord.isNotBlank()) {
            ConditionsRow(
                text = stringResource(id = R.string.recipe_search_result_search_word),
                list = listOf(conditions.searchWord),
                sizes = sizes
            )
        }

        if (conditions.exclusionIngredients.isNotEmpty()) {
            ConditionsRow(
                text = stringResource(id = R.string.recipe_search_result_exclusion_ingredients),
                list = conditions.exclusionIngredients,
                sizes = sizes
            )
        }

        if (conditions.timeSavingModeEnabled) {
            ConditionsRow(
                text = stringResource(id = R.string.recipe_search_result_time_setting),
                list = listOf(stringResource(id = R.string.recipe_search_result_time_saving_mode)),
                sizes = sizes
            )
        }

        if (conditions.selectedRecipeTags.isNotEmpty()) {
            ConditionsRow(
                text = stringResource(id = R.string.recipe_search_result_selected_tags),
                list = conditions.selectedRecipeTags.map {
                    it.name
                },
                sizes = sizes
            )
        }
    }
}

/**
 * One label followed by its values. The values wrap onto new lines when they overflow the
 * remaining width.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ConditionsRow(
    text: String,
    list: List<String>,
    sizes: SnapshotStateMap<String, Int>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        Text(
            modifier = Modifier
                .heightIn(min = 20.dp)
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Records this label's measured width under its text, so labels with the same
                    // text share one entry. For example, if labels measure 60 and 90, both rows
                    // end up laid out 90 wide once the map update causes them to lay out again.
                    // Entries are never removed while the map is remembered, and the map is not
                    // empty at the max() call because an entry was just written.
                    sizes[text] = placeable.width

                    // Every label takes the width of the widest label measured so far
                    val width = sizes.values.max()
                    // Places the text at the left edge of the widened slot, so shorter labels are
                    // padded on the right.
                    layout(width, placeable.height) {
                        placeable.place(0, 0)
                    }
                },
            text = text,
            color = LocalThemeColors.current.text,
            style = LocalThemeTypography.current.contentsM
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Each value, together with its trailing divider, is one unit, so wrapping never leaves a
        // divider alone at the start of a line.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            list.forEachIndexed { index, s ->
                Row(
                    modifier = Modifier.heightIn(min = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A weight with fill = false lets one very long value shrink to the space
                    // available and end in an ellipsis on a single line, instead of claiming the
                    // full width.
                    Text(
                        modifier = Modifier
                            .weight(1f, fill = false),
                        text = s,
                        color = LocalThemeColors.current.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LocalThemeTypography.current.contentsS
                    )

                    // Adds a divider after every value except the last. With three values,
                    // dividers follow index 0 and index 1.
                    if (list.lastIndex > index) {
                        Divider(
                            modifier = Modifier
                                .size(width = 1.dp, height = 12.dp),
                            color = LocalThemeColors.current.divider
                        )
                    }
                }
            }
        }
    }
}
