/*
 * Builds the recipe home screen in two layers: the outer HomeScreen gets the HomeViewModel from
 * Hilt, remembers the pager, nested-scroll and six per-tab grid states, collects the view model's
 * state and six paging flows, and passes them to the inner HomeScreen, which draws the header, tab
 * row and recipe pager once remote info has a value. User actions travel up as HomeEvent2 values
 * through onUiEventCall, while view model events from uiEvents come back down to move the grids,
 * header and pager. A refresh flag on SharedViewModelSingleton, read during composition, makes the
 * inner screen rebuild every recipe paging flow. A pending favorite held in the global
 * PendingFavorite is applied at most once per view model.
 */
package jp.garvano.uchirepi.ui.screen.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import appstate.PendingFavorite
import home.HomeEvent
import home.HomeEvent2
import home.HomeLazyPagingRecipes
import home.HomeRecipeLazyGridStates
import home.HomeUiStateWithLazyPagingItems
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.screen.home.composables.HomeHeader
import jp.garvano.uchirepi.ui.screen.home.composables.HomeRecipePager
import jp.garvano.uchirepi.ui.screen.home.composables.HomeTab
import jp.garvano.uchirepi.ui.screen.home.models.HomeTabResIds
import jp.garvano.uchirepi.ui.screen.home.models.SharedViewModelSingleton
import jp.garvano.uchirepi.ui.widget.ErrorView
import jp.garvano.uchirepi.ui.widget.LoadingView
import jp.garvano.uchirepi.ui.widget.NestedScrollLayout
import jp.garvano.uchirepi.ui.widget.NestedScrollLayoutState
import jp.garvano.uchirepi.ui.widget.rememberNestedScrollState
import kotlinx.coroutines.launch

/**
 * Draws the screen from prepared state and forwards every user action through onEvent, handling
 * none itself; the view model is passed in only so the refresh block can rebuild its paging flows
 * and read which tab is selected.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiStateWithLazyPagingItems,
    onEvent: (event: HomeEvent2) -> Unit,
    nestedScrollState: NestedScrollLayoutState,
    pagerState: PagerState,
    gridStates: HomeRecipeLazyGridStates,
    viewModel: HomeViewModel,
    saveTag: (selectedTag: HomeTabResIds) -> Unit
) {
    // The content tree exists only while remoteInfo holds a value; while it is loading or failed,
    // only the overlays at the end of this function can show.
    val remoteInfoData = uiState.remoteInfo.valueOrNull()
    remoteInfoData?.let {
        val sharedViewModel = SharedViewModelSingleton.viewModel
        // The flag is read and cleared during composition, so one refresh request triggers one
        // rebuild even when this function recomposes many times afterwards.
        val needRefresh = sharedViewModel.refreshRequested.value
        if (needRefresh) {
            // リフレッシュフラグを下す
            sharedViewModel.refreshRequested.value = false
            // レシピ再取得（選択中のタブを先に）
            when {
                // The branches are checked in order and only the first flag equal to 1 runs, so
                // the selected tab's flow is usually rebuilt before the others; if no flag equals
                // 1, no flow is rebuilt but the refresh flag has still been cleared.
                viewModel.quickSelected == 1 -> {
                    viewModel.reCreateQuickRecipePagerFlow()
                    viewModel.reCreateFavoriteRecipePagerFlow()
                    viewModel.reCreateCookedRecipePagerFlow()
                    viewModel.reCreateBestRecipePagerFlow()
                    viewModel.reCreateSpecialDayRecipePagerFlow()
                    viewModel.reCreateSmartReceiptRecipePagerFlow()
                }

                viewModel.smartReceiptSelected == 1 -> {
                    viewModel.reCreateSmartReceiptRecipePagerFlow()
                    viewModel.reCreateQuickRecipePagerFlow()
                    viewModel.reCreateFavoriteRecipePagerFlow()
                    viewModel.reCreateCookedRecipePagerFlow()
                    viewModel.reCreateBestRecipePagerFlow()
                    viewModel.reCreateSpecialDayRecipePagerFlow()
                }

                viewModel.favoriteSelected == 1 -> {
                    viewModel.reCreateQuickRecipePagerFlow()
                    viewModel.reCreateFavoriteRecipePagerFlow()
                    viewModel.reCreateCookedRecipePagerFlow()
                    viewModel.reCreateBestRecipePagerFlow()
                    viewModel.reCreateSpecialDayRecipePagerFlow()
                    viewModel.reCreateSmartReceiptRecipePagerFlow()
                }

                viewModel.cookedSelected == 1 -> {
                    viewModel.reCreateCookedRecipePagerFlow()
                    viewModel.reCreateQuickRecipePagerFlow()
                    viewModel.reCreateFavoriteRecipePagerFlow()
                    viewModel.reCreateBestRecipePagerFlow()
                    viewModel.reCreateSpecialDayRecipePagerFlow()
                    viewModel.reCreateSmartReceiptRecipePagerFlow()
                }

                viewModel.bestSelected == 1 -> {
                    viewModel.reCreateBestRecipePagerFlow()
                    viewModel.reCreateQuickRecipePagerFlow()
                    viewModel.reCreateFavoriteRecipePagerFlow()
                    viewModel.reCreateCookedRecipePagerFlow()
                    viewModel.reCreateSpecialDayRecipePagerFlow()
                    viewModel.reCreateSmartReceiptRecipePagerFlow()
                }

                viewModel.specialSelected == 1 -> {
                    viewModel.reCreateSpecialDayRecipePagerFlow()
                    viewModel.reCreateQuickRecipePagerFlow()
                    viewModel.reCreateFavoriteRecipePagerFlow()
                    viewModel.reCreateCookedRecipePagerFlow()
                    viewModel.reCreateBestRecipePagerFlow()
                    viewModel.reCreateSmartReceiptRecipePagerFlow()
                }
            }
        }

        // The status bar height goes to NestedScrollLayout as topPadding, keeping the header clear
        // of the system bar.
        val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        // リモートデータが取得できていればそのデータで画面構築
        NestedScrollLayout(
            headerContent = {
                // ヘッダーがスクロールで隠れるほど透明にする
                val homeHeaderAlpha = remember {
                    // Alpha is the share of the header still visible: maxOffset 200 and offset 50
                    // give (200 - 50) / 200 = 0.75, offset 200 gives 0, and maxOffset 0 returns 1
                    // to avoid dividing by zero. derivedStateOf lets only the header react as the
                    // offset changes.
                    derivedStateOf {
                        val maxOffset = nestedScrollState.maxOffset
                        val offset = nestedScrollState.offset
                        if (maxOffset == 0f) 1f else (maxOffset - offset) / maxOffset
                    }
                }

                HomeHeader(
                    selectedRecipes = remoteInfoData.selectedRecipes,
                    showBadge = uiState.isUnreadMessage,
                    memoDisabled = remoteInfoData.isMyGohanMemoRegistered,
                    onGohanTalkClick = {
                        onEvent(HomeEvent2.OnCreateRecipeClick)
                    },
                    onGohanMemoClick = {
                        onEvent(HomeEvent2.OnSearchClick)
                    },
                    onTodaysMenuClick = {
                        onEvent(HomeEvent2.OnRefresh)
                    },
                    onRecipeClick = { selectedRecipeId ->
                        onEvent(
                            HomeEvent2.OnRecipeClick(
                                recipeId = selectedRecipeId,
                                openedFrom = RecipeOpenedFrom.HomeSelectedRecipe
                            )
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(homeHeaderAlpha.value)
                        .padding(bottom = 16.dp)
                )
            },
            contentContent = {
                Column {
                    // The highlighted chip follows pagerState.currentPage; a chip click only sends
                    // OnTabChipClick, and the pager itself moves only through pagerState, for
                    // example by a ScrollToPage event handled in the outer HomeScreen.
                    HomeTab(
                        isTodaysMenuSelected = remoteInfoData.hasSelectedRecipes,
                        articles = remoteInfoData.articles,
                        onArticleClick = {
                            onEvent(HomeEvent2.OnSeeAllClick)
                        },
                        onArticleDetailClick = { articleId ->
                            onEvent(HomeEvent2.OnArticleDetailClick(articleId.value))
                        },
                        homeTabResIdsList = remoteInfoData.tabResIds,
                        selectedIndex = pagerState.currentPage,
                        onChipClick = { postTabIndex ->
                            onEvent(HomeEvent2.OnTabChipClick(postTabIndex))
                        },
                        showIngredientSearch = remoteInfoData.hasIngredients,
                        showSmartReceipt = uiState.hasSelectedIngredients,
                        onIngredientFilterClick = {
                            onEvent(HomeEvent2.ShowIngredientsSelect)
                        },
                        modifier = Modifier
                            .padding(top = 4.dp)
                    )
                    // The pager and the tab row share the same tabResIds list, and the outer pager
                    // count is that list's size, so a chip index and a page index point at the
                    // same tab.
                    HomeRecipePager(
                        pagerState = pagerState,
                        homeTabResIdsList = remoteInfoData.tabResIds,
                        recipeLazyGridStates = gridStates,
                        lazyPagingRecipes = uiState.lazyPagingRecipes,
                        onRecipeClick = { recipeId, openedFrom ->
                            onEvent(
                                HomeEvent2.OnRecipeClick(
                                    recipeId = recipeId,
                                    openedFrom = openedFrom
                                )
                            )
                        },
                        hasIngredientFilterEnabled = remoteInfoData.hasIngredients,
                        isSmartReceiptPromptHidden = uiState.hasSelectedIngredients,
                        onIngredientFilterClick = {
                            onEvent(HomeEvent2.ShowIngredientsSelect)
                        },
                        onFavoriteClick = saveTag
                    )
                }
            },
            topPadding = statusBarPadding,
            state = nestedScrollState
        )
    }

    // Both overlays are composed on every pass, after the content, and each shows or hides by the
    // type of remoteInfo alone.
    LoadingView(
        modifier = Modifier
            .fillMaxSize(),
        enabled = uiState.remoteInfo is LoadResult.Loading,
    )
    // Retry only sends OnRetry; a reload becomes visible only when the view model puts a new
    // LoadResult into remoteInfo.
    ErrorView(
        onClick = { onEvent(HomeEvent2.OnRetry) },
        modifier = Modifier
            .fillMaxSize(),
        visible = uiState.remoteInfo is LoadResult.Error
    )
}

/**
 * Entry point that owns every remembered UI state, so the inner screen can recompose freely
 * without losing scroll or page positions.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // onCreate and onResume of the host lifecycle are forwarded to the view model.
    ObserveLifecycleEvent(
        onCreate = viewModel::onCreate,
        onResume = viewModel::onResume
    )

    // This scope is used for the scroll animations started by view model events, so the event
    // collector can move on to the next event without waiting for an animation to finish.
    val scope = rememberCoroutineScope()

    val nestedScrollState = rememberNestedScrollState()

    // レシピリスト(グリッドリスト)の状態：スクロールを保持するため画面ごとに保持
    val gridStates = HomeRecipeLazyGridStates(
        quick = rememberLazyGridState(),
        smartReceipt = rememberLazyGridState(),
        specialDay = rememberLazyGridState(),
        favorite = rememberLazyGridState(),
        best = rememberLazyGridState(),
        cooked = rememberLazyGridState(),
    )

    // Because uiState is a delegated local, each read calls the State getter, so lambdas that run
    // later, such as the Reset handler, see the newest state rather than the one from composition.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Pager and nested scroll state are remembered here so they survive recomposition of the inner
    // screen. One page per tab of the loaded remote info.
    val pagerState = rememberPagerState { uiState.remoteInfo.valueOrNull()?.tabResIds?.size ?: 0 }

    // 保留中のお気に入り対象レシピがあれば反映する（反映は一度のみ）
    LaunchedEffect(uiState) {
        // This effect restarts on every new uiState, so the pending ID is checked whenever state
        // changes.
        val pendingRecipeId = PendingFavorite.recipeId
        if (pendingRecipeId != null) {
            // The update runs only while isFavoriteUpdated is false; the ID is cleared in either
            // case, so after the first update any later pending ID is dropped without one.
            if (!viewModel.isFavoriteUpdated) {
                viewModel.updateFavoriteRecipe(pendingRecipeId.value)
            }
            PendingFavorite.recipeId = null
            viewModel.isFavoriteUpdated = true
        }
    }

    LaunchedEffect(viewModel.uiEvents) {
        // Collection lasts as long as this composition, restarting only if the uiEvents reference
        // changes.
        viewModel.uiEvents.collect { effect ->
            when (effect) {
                is HomeEvent.Reset -> {
                    // 表示中のタブのグリッドを先頭へ戻し、ヘッダーも開き直す
                    scope.launch {
                        // Reads the current page's tab from the latest state; if remote info is
                        // not loaded or the page index is beyond the tab list, it returns without
                        // scrolling.
                        val tab = uiState.remoteInfo.valueOrNull()
                            ?.tabResIds
                            ?.getOrNull(pagerState.currentPage)
                            ?: return@launch
                        // Only the visible tab's grid is reset to item 0; the other five keep
                        // their scroll positions.
                        gridStates.gridStateFor(tab).animateScrollToItem(0)
                    }
                    scope.launch {
                        // An offset of 0 is the fully open header, which by the alpha formula
                        // above is also fully opaque; it runs in its own coroutine, alongside the
                        // grid scroll.
                        nestedScrollState.offsetAnimatable.animateTo(0f)
                    }
                }

                is HomeEvent.ScrollToPage -> {
                    scope.launch {
                        // scrollToPage jumps without animation to the page the event names.
                        pagerState.scrollToPage(effect.page)
                    }
                }
            }
        }
    }

    // 表示ページの変化をViewModelへ通知する
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once at start and then only when it changes, so the
        // view model gets one OnPageChanged per distinct page, swipes and programmatic scrolls
        // alike.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            viewModel.onUiEventCall(HomeEvent2.OnPageChanged(page))
        }
    }

    // Each of the six paging flows is turned into LazyPagingItems here, in composition, since
    // collectAsLazyPagingItems must be called from a composable; the inner screen gets
    // ready-to-read items.
    val pagingRecipes = uiState.pagingRecipes
    val uiStateWithLazyPagingItems = HomeUiStateWithLazyPagingItems(
        remoteInfo = uiState.remoteInfo,
        lazyPagingRecipes = HomeLazyPagingRecipes(
            quick = pagingRecipes.quick.collectAsLazyPagingItems(),
            smartReceipt = pagingRecipes.smartReceipt.collectAsLazyPagingItems(),
            specialDay = pagingRecipes.specialDay.collectAsLazyPagingItems(),
            favorite = pagingRecipes.favorite.collectAsLazyPagingItems(),
            best = pagingRecipes.best.collectAsLazyPagingItems(),
            cooked = pagingRecipes.cooked.collectAsLazyPagingItems(),
        ),
        isUnreadMessage = uiState.isUnreadMessage,
        selectedIngredients = uiState.selectedIngredients
    )

    // Every HomeEvent2 from the inner screen goes to onUiEventCall, and the pager's favorite click
    // is routed to saveTag.
    HomeScreen(
        uiState = uiStateWithLazyPagingItems,
        onEvent = { event ->
            viewModel.onUiEventCall(event)
        },
        nestedScrollState = nestedScrollState,
        pagerState = pagerState,
        gridStates = gridStates,
        viewModel = viewModel,
        saveTag = viewModel::saveTag
    )
}
