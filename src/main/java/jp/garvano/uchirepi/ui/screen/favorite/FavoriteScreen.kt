/*
 * Shows the user's favorite recipes. FavoriteScreen gets a Hilt view model, reports the screen to
 * analytics once, forwards lifecycle resumes to the model, collects its FavoriteListState in a
 * lifecycle-aware way and passes everything to FavoriteScreenContent. The content branches on
 * login: a signed-out user gets a scrollable sign-up view, while a signed-in user gets an error
 * view, a full-screen loader or a two-column paged grid, chosen from the paging refresh state.
 * Card clicks become FavoriteIntent events for the model, and sign-up clicks run a suspend call in
 * a coroutine scope tied to this composition.
 */
package jp.garvano.uchirepi.ui.screen.favorite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.navigation.navbar.UchirepiNavBarHeight
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.ErrorView
import jp.garvano.uchirepi.ui.widget.LoadingView
import jp.garvano.uchirepi.ui.widget.FavoriteRecipeCard
import jp.garvano.uchirepi.ui.widget.ReloadableView
import jp.garvano.uchirepi.ui.widget.pagingReloadableViewItem
import state.FavoriteListState

@Composable
fun FavoriteScreen(
    model: FavoriteViewModel = hiltViewModel(),
) {
    // Reports the favorite screen view to analytics
    LaunchedEffect(Unit) {
        model.setupAnalyticsScreen()
    }

    // Calls the model's onResume on every resume of the hosting lifecycle, not only on first
    // display.
    ObserveLifecycleEvent(
        onResume = model::onResume,
    )

    val uiState by model.recipePagingStateFlow.collectAsStateWithLifecycle()
    // The scope is cancelled when FavoriteScreen leaves composition, which also cancels any
    // sign-up call still running.
    val scope = rememberCoroutineScope()
    val state = rememberLazyGridState()

    // The refresh flags are fixed to false and onRefresh does nothing, so ReloadableView's own
    // refresh never triggers here; visible loading comes from the paging load states inside the
    // content instead.
    FavoriteScreenContent(
        isRefreshing = false,
        isLoading = false,
        onRefresh = {},
        uiState = uiState,
        state = state,
        model = model,
        onUiEvent = model::onUiEventCall,
        onSignUpClick = { scope.launch { model.onSignUpClick() } },
    )
}

@Composable
fun FavoriteScreenContent(
    isRefreshing: Boolean = false,
    isLoading: Boolean = false,
    onRefresh: () -> Unit = {},
    onUiEvent: (FavoriteIntent) -> Unit,
    uiState: FavoriteListState,
    onSignUpClick: () -> Unit,
    model: FavoriteViewModel,
    state: LazyGridState,
) {
    // Keeps the last grid row clear of the bottom navigation bar
    val bottomPadding = UchirepiNavBarHeight + 16.dp

    ReloadableView(
        isRefreshing,
        isLoading,
        onRefresh,
        modifier = Modifier.statusBarsPadding(),
    ) {
        // Paging items are collected inside the reloadable content, so the grid and the error and
        // loading branches all read the same load state.
        val lazyRecipeItems = uiState.recipes.collectAsLazyPagingItems()

        Scaffold(
            topBar = {
                Column {
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )
                    // The subtitle row appears only for signed-in users; signed-out users get just
                    // the 16dp spacer in the top bar.
                    if (uiState.isLoggedIn) {
                        val favoriteCount = uiState.count
                        val subTitle =
                            if (favoriteCount != null && favoriteCount != 0) {
                                stringResource(R.string.favorite_result_sub_title, favoriteCount.toString())
                            } else {
                                ""
                            }
                        Text(
                            text = subTitle,
                            modifier = Modifier.padding(start = 16.dp),
                            style = LocalThemeTypography.current.subTitle,
                        )
                    }
                }
            },
        ) {
            if (uiState.isLoggedIn) {
                // An error on the initial refresh is checked before loading, so a failed load
                // shows ErrorView, whose retry reruns the paging load.
                if (lazyRecipeItems.loadState.refresh is LoadState.Error) {
                    ErrorView(
                        lazyRecipeItems::retry,
                        modifier = Modifier.fillMaxSize(),
                        backgroundColor = LocalThemeColors.current.errorViewColor,
                    )
                } else if (lazyRecipeItems.loadState.refresh is LoadState.Loading) {
                    LoadingView(
                        modifier = Modifier.fillMaxSize(),
                        color = LocalThemeColors.current.loadingViewColor,
                    )
                } else {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        state = state,
                        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, bottomPadding),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Only an exact zero count shows the empty placeholder; a null count still
                        // builds the paged grid. For example, count null lists loaded items, while
                        // count 0 shows emptyRecipeItem even if paging later returns items.
                        if (uiState.count != 0) {
                            items(
                                count = lazyRecipeItems.itemCount,
                                key = { index -> lazyRecipeItems[index]?.id ?: "RecipeCard $index" },
                                contentType = { "RecipeCard" },
                            ) { index ->
                                val item = lazyRecipeItems[index]
                                // Positions whose item is not loaded yet render nothing, while
                                // their keys fall back to an index-based string.
                                if (item != null) {
                                    FavoriteRecipeCard(
                                        item,
                                        onClick = {
                                            onUiEvent(FavoriteIntent.RecipeClicked(item.id.value))
                                        },
                                        favoriteRecipeViewModel = model,
                                    )
                                }
                            }
                            // Adds a footer for the append load state (loading more or a failed
                            // page with retry), spanning both grid columns.
                            pagingReloadableViewItem(
                                lazyRecipeItems.loadState.append,
                                lazyRecipeItems::retry,
                            ) {
                                GridItemSpan(2)
                            }
                        } else {
                            // The empty-state item spans both columns so it is not squeezed into
                            // half the width.
                            item(span = { GridItemSpan(2) }, content = emptyRecipeItem)
                        }
                    }
                }
            } else {
                // Signed-out users get a scrollable sign-up view whose bottom padding clears the
                // navigation bar by 32dp.
                FavoriteSignUpView(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(bottom = UchirepiNavBarHeight + 32.dp),
                    onSignUpClick = onSignUpClick,
                )
            }
        }
    }
}
