/*
 * Shows the home screen's recipe tabs as a horizontal pager, one page per tab, each page a
 * two-column grid of paged recipes. HomeRecipePager turns a page index into a tab, picks that
 * tab's grid state and paging items, and passes them to RecipeGrid. RecipeGrid first checks the
 * refresh load state, where an error or a load replaces the whole grid. On the SmartReceipt tab it
 * may then show IngredientFilterInit instead of the grid. Otherwise it draws cards or an empty
 * view for that tab, then a footer for the append state, and sends clicks up with the tab turned
 * into a RecipeOpenedFrom value.
 */
package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import home.HomeLazyPagingRecipes
import home.HomeRecipeLazyGridStates

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.ui.navigation.navbar.itemSize
import jp.garvano.uchirepi.ui.screen.home.models.HomeTabResIds
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.EmptyRecipeView
import jp.garvano.uchirepi.ui.widget.EmptyView
import jp.garvano.uchirepi.ui.widget.ErrorView
import jp.garvano.uchirepi.ui.widget.LoadingView
import jp.garvano.uchirepi.ui.widget.pagingReloadableViewItem

import format.withHighlights
import jp.garvano.uchirepi.ui.widget.RecipeCard

/**
 * Draws one tab's content. It can return early in three places, and each early return leaves the
 * LazyVerticalGrid out of composition, so lazyGridState is not attached to a grid while an error,
 * a load or the SmartReceipt prompt shows.
 */
@Composable
fun RecipeGrid(
    homeTabResIds: HomeTabResIds,
    lazyGridState: LazyGridState,
    lazyPagingItems: LazyPagingItems<RecipeItem>,
    onRecipeClick: (RecipeId, RecipeOpenedFrom) -> Unit,
    hasIngredientFilterEnabled: Boolean,
    isSmartReceiptPromptHidden: Boolean,
    onIngredientFilterClick: () -> Unit,
    onFavoriteClick: (HomeTabResIds) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A plain Int used as dp. It pads the grid's start, top and end, and it is also added into the
    // bottom clearance below.
    val verticalPadding = 16
    // Bottom clearance in dp so content can scroll clear of the bottom bar: the navigation bar
    // inset plus itemSize plus 16. For example, a 24dp inset and an itemSize of 56 give 24 + 56 +
    // 16 = 96. It is used as the bottom padding of every branch below.
    val bottomNavBarHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding().value + itemSize + verticalPadding

    // Only the refresh state is checked here. NotLoading falls through, and append errors are
    // handled by the footer inside the grid.
    when (lazyPagingItems.loadState.refresh) {
        is LoadState.Error -> {
            // The retry button calls retry on the paging items, which re-runs the failed load. The
            // bottom padding keeps the view above the bottom bar.
            ErrorView(
                onClick = { lazyPagingItems.retry() },
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = Color.Transparent,
                innerModifier = PaddingValues(top = 12.dp, bottom = bottomNavBarHeight.dp),
                verticalArrangement = Arrangement.Top
            )
            // Returning here skips the prompt and the grid, so an error takes priority over both.
            return
        }
        is LoadState.Loading -> {
            // The spinner is pinned to the top with 32dp above it instead of being centred in the
            // page.
            LoadingView(
                modifier = Modifier.fillMaxWidth(),
                color = Color.Transparent,
                padding = PaddingValues(top = 32.dp, bottom = bottomNavBarHeight.dp),
                alignment = Alignment.TopCenter
            )
            return
        }
        else -> Unit
    }

    // This check comes after the refresh check, so SmartReceipt still shows loading and error
    // first. After that, its prompt takes the place of the grid unless isSmartReceiptPromptHidden
    // is true.
    if (homeTabResIds == HomeTabResIds.SmartReceipt && !isSmartReceiptPromptHidden) {
        // The prompt's modifier is built here and does not use the caller's modifier, so modifier
        // only reaches the grid.
        IngredientFilterInit(
            hasIngredientFilterEnabled = hasIngredientFilterEnabled,
            onIngredientFilterClick = onIngredientFilterClick,
            modifier = Modifier.fillMaxWidth().padding(bottom = bottomNavBarHeight.dp)
        )
        return
    }

    // The bottom value uses the full bottom clearance, so the last row can scroll above the bottom
    // bar.
    val recipeGridPadding = PaddingValues(
        start = verticalPadding.dp,
        top = verticalPadding.dp,
        end = verticalPadding.dp,
        bottom = bottomNavBarHeight.dp
    )

    // Two fixed columns with 16dp gaps. Items given GridItemSpan(2) take the full width.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        state = lazyGridState,
        contentPadding = recipeGridPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Suppress only silences the lint warning for the underscore-prefixed local name.
        @Suppress("LocalVariableName")
        val _lazyPagingItems = lazyPagingItems

        // Reached only when refresh is neither Error nor Loading, so a count of zero means the
        // refresh finished with no recipes. The footer below is still added after the empty view.
        if (_lazyPagingItems.itemCount == 0) {
            item(
                span = { GridItemSpan(2) }
            ) {
                // Each tab has its own empty message. Quick and SmartReceipt use shared widgets,
                // and the other four use UchirepiTagEmptyView with a tab-specific icon and
                // highlighted text.
                when(homeTabResIds) {
                    HomeTabResIds.Quick -> {
                        EmptyView(text = stringResource(R.string.home_recipe_tag_quick_empty))
                    }
                    HomeTabResIds.SmartReceipt -> {
                        EmptyRecipeView(
                            text = stringResource(R.string.recipe_search_result_empty_recipe)
                        )
                    }
                    HomeTabResIds.Favorite -> {
                        UchirepiTagEmptyView(
                            image = R.drawable.ic_empty_favorite,
                            text = stringResource(R.string.home_recipe_tag_favorite_empty),
                            boldText = stringResource(R.string.home_recipe_tag_favorite_empty_bold),
                        )
                    }
                    HomeTabResIds.Best -> {
                        UchirepiTagEmptyView(
                            image = R.drawable.ic_empty_crown,
                            text = stringResource(R.string.home_recipe_tag_best_empty),
                            boldText = stringResource(R.string.home_recipe_tag_best_empty_bold),
                        )
                    }
                    HomeTabResIds.Cooked -> {
                        UchirepiTagEmptyView(
                            image = R.drawable.ic_empty_clock,
                            text = stringResource(R.string.home_recipe_tag_cooked_empty),
                            boldText = stringResource(R.string.home_recipe_tag_cooked_empty_bold),
                        )
                    }
                    HomeTabResIds.SpecialDay -> {
                        UchirepiTagEmptyView(
                            image = R.drawable.ic_empty_bouquet,
                            text = stringResource(R.string.home_recipe_tag_special_day_empty),
                            boldText = stringResource(R.string.home_recipe_tag_special_day_empty_bold),
                        )
                    }
                }
            }
        } else {
            // The key is the recipe id when the item is loaded. A null placeholder gets the key
            // "RecipeCard $index", so placeholders stay distinct by position. All cards share one
            // content type, so their compositions can be reused.
            items(
                count = _lazyPagingItems.itemCount,
                key = { index -> _lazyPagingItems[index]?.id ?: "RecipeCard $index" },
                contentType = { "RecipeCard" }
            ) { index ->
                val recipeItem = _lazyPagingItems[index]

                // A null placeholder composes nothing, and its cell stays empty until the item
                // loads.
                recipeItem?.let { recipe ->
                    val analyticsOrigin: String = when(homeTabResIds){
                        HomeTabResIds.Quick -> "home_quick"
                        HomeTabResIds.SmartReceipt -> "home_smart_receipt"
                        HomeTabResIds.Favorite -> "home_favorite"
                        HomeTabResIds.Best -> "home_best"
                        HomeTabResIds.Cooked -> "home_cooked"
                        HomeTabResIds.SpecialDay -> "home_special"
                    }
                    // The origin is worked out when the card is clicked, not when it is composed.
                    // A Best-tab click, for example, calls onRecipeClick with the recipe's id and
                    // RecipeOpenedFrom.HomeBest.
                    val onClick = {
                        val openedFrom: RecipeOpenedFrom = when (homeTabResIds) {
                            HomeTabResIds.Quick -> RecipeOpenedFrom.HomeQuick
                            HomeTabResIds.SmartReceipt -> RecipeOpenedFrom.HomeSmartReceipt
                            HomeTabResIds.Favorite -> RecipeOpenedFrom.HomeFavorite
                            HomeTabResIds.Best -> RecipeOpenedFrom.HomeBest
                            HomeTabResIds.Cooked -> RecipeOpenedFrom.HomeCooked
                            HomeTabResIds.SpecialDay -> RecipeOpenedFrom.HomeSpecial
                        }
                        onRecipeClick(recipe.id, openedFrom)
                    }
                    // Remembered per card and keyed on the callback and the tab, so the same
                    // lambda instance is passed while neither changes. It reports the tab and not
                    // the recipe, for example onFavoriteClick(HomeTabResIds.Favorite).
                    val onFavoriteToggle = remember(onFavoriteClick, homeTabResIds) {
                        { onFavoriteClick(homeTabResIds) }
                    }
                    RecipeCard(
                        recipeItem = recipe,
                        onClick = onClick,
                        onFavoriteClick = onFavoriteToggle,
                        screenName = analyticsOrigin,
                    )
                }
            }
        }

        // Footer showing the append load state with a retry action
        pagingReloadableViewItem(_lazyPagingItems.loadState.append, _lazyPagingItems::retry) { GridItemSpan(2) }
    }
}


/**
 * Shows an icon above centred text. boldText, when given, is passed with text to
 * withHighlights. The icon has no content description.
 */
@Composable
fun UchirepiTagEmptyView(
    @DrawableRes image: Int,
    text: String,
    boldText: String? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = image),
            contentDescription = null
        )
        Spacer(
            modifier = Modifier.height(24.dp)
        )
        // boldText may be null, in which case withHighlights gets null with the text.
        Text(
            text = text.withHighlights(boldText),
            color = LocalThemeColors.current.textColor,
            style = LocalThemeTypography.current.contentsS,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The SmartReceipt prompt. hasIngredientFilterEnabled picks both the image and the message, and it
 * also enables the button, so onIngredientFilterClick can only fire from here while it is true.
 */
@Composable
fun IngredientFilterInit(
    hasIngredientFilterEnabled: Boolean,
    onIngredientFilterClick: () -> Unit,
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        Image(
            painter = painterResource(
                if (hasIngredientFilterEnabled) {
                    R.drawable.img_has_ingredient_true
                } else {
                    R.drawable.img_has_ingredient_false
                }
            ),
            contentDescription = null
        )
        Spacer(
            modifier = Modifier.height(24.dp)
        )
        Text(
            text = stringResource(
                if (hasIngredientFilterEnabled) {
                    R.string.home_recipe_tag_smart_receipt_has_ingredient_true
                } else {
                    R.string.home_recipe_tag_smart_receipt_has_ingredient_false
                }
            ),
            style = LocalThemeTypography.current.contentsS.copy(color = LocalThemeColors.current.textColor),
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.height(32.dp)
        )
        // When disabled, the button still shows but does not call onIngredientFilterClick.
        CommonMainButton(
            text = stringResource(R.string.home_recipe_tag_ingredient_search),
            onClick = onIngredientFilterClick,
            enabled = hasIngredientFilterEnabled
        )
    }
}

/**
 * Wraps RecipeGrid in a HorizontalPager. The ingredient filter flags and the click callbacks are
 * passed unchanged to every page, and only the SmartReceipt page uses the filter flags.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeRecipePager(
    pagerState: PagerState,
    homeTabResIdsList: List<HomeTabResIds>,
    recipeLazyGridStates: HomeRecipeLazyGridStates,
    lazyPagingRecipes: HomeLazyPagingRecipes,
    onRecipeClick: (RecipeId, RecipeOpenedFrom) -> Unit,
    hasIngredientFilterEnabled: Boolean,
    isSmartReceiptPromptHidden: Boolean,
    onIngredientFilterClick: () -> Unit,
    onFavoriteClick: (HomeTabResIds) -> Unit,
    modifier: Modifier = Modifier
) {
    // The page count comes from pagerState, and homeTabResIdsList maps each page index to a tab.
    // An index past the end of the list gives an empty page instead of an exception.
    HorizontalPager(
        modifier = modifier,
        state = pagerState,
        verticalAlignment = Alignment.Top
    ) { page ->
        val homeTabResIds = homeTabResIdsList.getOrNull(page) ?: return@HorizontalPager

        // The grid state comes from recipeLazyGridStates by tab and is not created inside the
        // page.
        val recipeGridState = recipeLazyGridStates.gridStateFor(homeTabResIds)

        // Picks the paging stream for the page's tab. Each tab has its own stream, so loading,
        // errors and retries on one page do not touch the others.
        val lazyPagingRecipe = when(homeTabResIds){
            HomeTabResIds.Quick -> lazyPagingRecipes.quick
            HomeTabResIds.SmartReceipt -> lazyPagingRecipes.smartReceipt
            HomeTabResIds.Favorite -> lazyPagingRecipes.favorite
            HomeTabResIds.Best -> lazyPagingRecipes.best
            HomeTabResIds.Cooked -> lazyPagingRecipes.cooked
            HomeTabResIds.SpecialDay -> lazyPagingRecipes.specialDay
        }

        // The same modifier given to the pager is applied again to each page's grid, here with
        // fillMaxSize added.
        RecipeGrid(
            modifier = modifier.fillMaxSize(),
            homeTabResIds = homeTabResIds,
            lazyGridState = recipeGridState,
            lazyPagingItems = lazyPagingRecipe,
            onRecipeClick = onRecipeClick,
            hasIngredientFilterEnabled = hasIngredientFilterEnabled,
            isSmartReceiptPromptHidden = isSmartReceiptPromptHidden,
            onIngredientFilterClick = onIngredientFilterClick,
            onFavoriteClick = onFavoriteClick
        )
    }
}
