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
import homeui.HomeUiEffect
import homeui.HomeUiEvent
import home.HomeUiStateWithLazyPagingItems
import home.LazyPagingRecipes
import home.RecipeLazyGridStates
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
 * Renders the home screen from already collected state. The refresh check, header, tabs and pager
 * are built only once remote info has loaded. The loading and error overlays are always composed
 * and show themselves from the load result.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiStateWithLazyPagingItems,
    onEvent: (event: HomeUiEvent) -> Unit,
    nestedScrollState: NestedScrollLayoutState,
    pagerState: PagerState,
    gridStates: RecipeLazyGridStates,
    viewModel: HomeViewModel,
    saveTag: (selectedTag: HomeTabResIds) -> Unit
) {
    // Null while remote info is loading or failed, so nothing inside the let block is composed
    // until data arrives.
    val remoteInfoData = uiState.remoteInfo.getOrNull
    remoteInfoData?.let {
        val sharedViewModel = SharedViewModelSingleton.viewModel
        val needRefresh = sharedViewModel.refreshRequested.value
        // The flag is read and cleared during composition. Clearing it right away keeps later
        // recompositions from running the refetch again while the flag is still set.
        if (needRefresh) {
            // リフレッシュフラグを下す
            sharedViewModel.refreshRequested.value = false
            // レシピ再取得（選択中のタブを先に）
            when {
                viewModel.quickSelected == 1 -> {
                    viewModel.recreateQuickRecipes()
                    viewModel.recreateFavoriteRecipes()
                    viewModel.recreateCookedRecipes()
                    viewModel.recreateBestRecipes()
                    viewModel.recreateSpecialDayRecipes()
                    viewModel.recreateSmartReceiptRecipes()
                }

                viewModel.smartReceiptSelected == 1 -> {
                    viewModel.recreateSmartReceiptRecipes()
                    viewModel.recreateQuickRecipes()
                    viewModel.recreateFavoriteRecipes()
                    viewModel.recreateCookedRecipes()
                    viewModel.recreateBestRecipes()
                    viewModel.recreateSpecialDayRecipes()
                }

                viewModel.favoriteSelected == 1 -> {
                    viewModel.recreateQuickRecipes()
                    viewModel.recreateFavoriteRecipes()
                    viewModel.recreateCookedRecipes()
                    viewModel.recreateBestRecipes()
                    viewModel.recreateSpecialDayRecipes()
                    viewModel.recreateSmartReceiptRecipes()
                }

                viewModel.cookedSelected == 1 -> {
                    viewModel.recreateCookedRecipes()
                    viewModel.recreateQuickRecipes()
                    viewModel.recreateFavoriteRecipes()
                    viewModel.recreateBestRecipes()
                    viewModel.recreateSpecialDayRecipes()
                    viewModel.recreateSmartReceiptRecipes()
                }

                viewModel.bestSelected == 1 -> {
                    viewModel.recreateBestRecipes()
                    viewModel.recreateQuickRecipes()
                    viewModel.recreateFavoriteRecipes()
                    viewModel.recreateCookedRecipes()
                    viewModel.recreateSpecialDayRecipes()
                    viewModel.recreateSmartReceiptRecipes()
                }

                viewModel.specialSelected == 1 -> {
                    viewModel.recreateSpecialDayRecipes()
                    viewModel.recreateQuickRecipes()
                    viewModel.recreateFavoriteRecipes()
                    viewModel.recreateCookedRecipes()
                    viewModel.recreateBestRecipes()
                    viewModel.recreateSmartReceiptRecipes()
                }
            }
        }

        val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

        // リモートデータが取得できていればそのデータで画面構築
        NestedScrollLayout(
            headerContent = {
                // ヘッダーがスクロールで隠れるほど透明にする
                val homeHeaderAlpha = remember {
                    // derivedStateOf lets the header recompose only when the computed alpha
                    // changes, not on every scroll frame. With a max offset of 200 and an offset
                    // of 50 the alpha is 150 / 200 = 0.75. A max offset of 0 gives full opacity
                    // instead of dividing by zero.
                    derivedStateOf {
                        val maxOffset = nestedScrollState.maxOffset
                        val offset = nestedScrollState.offset
                        if (maxOffset == 0f) 1f else (maxOffset - offset) / maxOffset
                    }
                }

                HomeHeader(
                    selectedRecipes = remoteInfoData.selectedRecipes,
                    isUnreadMessage = uiState.isUnreadMessage,
                    isMyMemo = remoteInfoData.isAddMemo,
                    onBackButton = {
                        onEvent(HomeUiEvent.BackButton)
                    },
                    onSearchClick = {
                        onEvent(HomeUiEvent.OnClickSearch)
                    },
                    onMyRecipeClick = {
                        onEvent(HomeUiEvent.OnClickMyRecipe)
                    },
                    onSelectedRecipeClick = { selectedRecipeId ->
                        onEvent(
                            HomeUiEvent.OnClickRecipe(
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
                    // The selected tab follows the pager's current page, so swiping and tapping
                    // keep the tab and the page in step.
                    HomeTab(
                        isGift = remoteInfoData.isGift,
                        articles = remoteInfoData.articles,
                        onRetry = {
                            onEvent(HomeUiEvent.RetryFetchArticles)
                        },
                        onArticle = { articleId ->
                            onEvent(HomeUiEvent.OnClickBanner(articleId))
                        },
                        tabItemResources = remoteInfoData.tabResIds,
                        selectedTabIndex = pagerState.currentPage,
                        onTabClicked = { postTabIndex ->
                            onEvent(HomeUiEvent.TabClick(postTabIndex))
                        },
                        selectedRecipes = remoteInfoData.hasIngredients,
                        selectedIngredients = uiState.hasSelectedIngredients,
                        onShowIngredientsSelect = {
                            onEvent(HomeUiEvent.ShowIngredientsSelect)
                        },
                        modifier = Modifier
                            .padding(top = 4.dp)
                    )
                    // The pager and the tabs share tabResIds, so page index n and tab index n
                    // refer to the same tab.
                    HomeRecipePager(
                        pagerState = pagerState,
                        tabResIds = remoteInfoData.tabResIds,
                        gridStates = gridStates,
                        lazyPagingRecipes = uiState.lazyPagingRecipes,
                        onRecipeClick = { recipeId, openedFrom ->
                            onEvent(
                                HomeUiEvent.OnClickRecipe(
                                    recipeId = recipeId,
                                    openedFrom = openedFrom
                                )
                            )
                        },
                        hasSelectedRecipes = remoteInfoData.hasIngredients,
                        selectedIngredients = uiState.hasSelectedIngredients,
                        onShowIngredientsSelect = {
                            onEvent(HomeUiEvent.ShowIngredientsSelect)
                        },
                        saveTag = saveTag
                    )
                }
            },
            topPadding = statusBarPadding,
            state = nestedScrollState
        )
    }

    // Composed after the content, so it draws on top while remote info is loading.
    LoadingView(
        modifier = Modifier
            .fillMaxSize(),
        enabled = uiState.remoteInfo is LoadResult.Loading,
    )
    // Also drawn on top. Retry sends a Retry event through the same event path as the other
    // actions.
    ErrorView(
        onClick = { onEvent(HomeUiEvent.Retry) },
        modifier = Modifier
            .fillMaxSize(),
        visible = uiState.remoteInfo is LoadResult.Error
    )
}

/**
 * Entry point that owns the remembered UI state and wires the view model's state, effects and page
 * changes into the stateless overload.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // Lifecycle callbacks go straight to the view model, so create and resume work does not depend
    // on recomposition.
    ObserveLifecycleEvent(
        onCreate = viewModel::onCreate,
        onResume = viewModel::onResume
    )

    // Effect handlers launch animations here so that a slow animation does not hold up collection
    // of the next effect.
    val scope = rememberCoroutineScope()

    val nestedScrollState = rememberNestedScrollState()

    // Pager and nested scroll state are remembered here so they survive recomposition of the inner
    // screen.
    val pagerState = rememberPagerState()

    // レシピリスト(グリッドリスト)の状態：スクロールを保持するため画面ごとに保持
    val gridStates = RecipeLazyGridStates(
        quick = rememberLazyGridState(),
        smartReceipt = rememberLazyGridState(),
        specialDay = rememberLazyGridState(),
        favorite = rememberLazyGridState(),
        best = rememberLazyGridState(),
        cooked = rememberLazyGridState(),
    )

    // Collection pauses while the lifecycle is below started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 保留中のお気に入り対象レシピがあれば反映する（反映は一度のみ）
    LaunchedEffect(uiState) {
        // This effect restarts on every new uiState. Once a pending id is seen, it is cleared and
        // isFavoriteUpdated is set. After that, this view model never applies another pending
        // favorite.
        val pendingRecipeId = PendingFavorite.recipeId
        if (pendingRecipeId != null) {
            if (!viewModel.isFavoriteUpdated) {
                viewModel.updateFavorite(pendingRecipeId)
            }
            PendingFavorite.recipeId = null
            viewModel.isFavoriteUpdated = true
        }
    }

    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(viewModel.uiEffect) {
        viewModel.uiEffect.collect { effect ->
            when (effect) {
                is HomeUiEffect.ScrollToTop -> {
                    // 表示中のタブのグリッドを先頭へ戻し、ヘッダーも開き直す
                    scope.launch {
                        // uiState is read when the effect arrives, not when collection started.
                        // The scroll is skipped if remote info is not loaded or the current page
                        // has no matching tab.
                        val tab = uiState.remoteInfo.getOrNull
                            ?.tabResIds
                            ?.getOrNull(pagerState.currentPage)
                            ?: return@launch
                        gridStates.gridStateFor(tab).animateScrollToItem(0)
                    }
                    // Launched separately so the header reopens at the same time as the grid
                    // scrolls.
                    scope.launch {
                        nestedScrollState.offsetAnimatable.animateTo(0f)
                    }
                }

                is HomeUiEffect.ScrollToPage -> {
                    // Jumps without animation. The page number is passed through as given.
                    scope.launch {
                        pagerState.scrollToPage(effect.page)
                    }
                }
            }
        }
    }

    // 表示ページの変化をViewModelへ通知する
    LaunchedEffect(pagerState) {
        // snapshotFlow also emits the current page at start, so the view model hears about the
        // initial page and not only later changes.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            viewModel.onUiEventCall(HomeUiEvent.PageChanged(page))
        }
    }

    val pagingRecipes = uiState.pagingRecipes
    // collectAsLazyPagingItems has to be called in composition every time, so the paging wrapper
    // is rebuilt here rather than stored in the view model.
    val uiStateWithLazyPagingItems = HomeUiStateWithLazyPagingItems(
        remoteInfo = uiState.remoteInfo,
        lazyPagingRecipes = LazyPagingRecipes(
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

    // Events from the inner screen all go through onUiEventCall. Tag saving goes straight to
    // saveTag.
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
