/*
 * Renders an article's detail page: a floating back button over a reloadable list that shows the
 * article and a paged list of recipe cards with favorite toggles. ArticleDetailScreen turns view
 * model actions into callbacks and hands them, with the paging items and list state, to
 * ArticleDetailContent. On resume after a recipe was opened, the view model is asked to refresh,
 * and a LaunchedEffect in ArticleDetailContent applies any pending favorite change to the loaded
 * item and then clears that state. RecipeCard keeps its own favorite state, seeded from the item,
 * and passes it to its content with the view model's add and delete functions.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.article.ArticleRecipeItem
import app.article.toRecipeItem
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.ArticleOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.modifier.safeClickable
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation as LocalElevations
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton as ButtonSoftBack
import jp.garvano.uchirepi.ui.widget.ReloadableView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.theme.AppShapes as UchireShapes

@Composable
fun ArticleDetailScreen(
    viewModel: ArticleDetailViewModel = hiltViewModel(),
    articleId: Int,
    expandRecipeDetail: (RecipeId) -> Unit,
    navigateUp: () -> Unit,
    articleOpenedFrom: ArticleOpenedFrom?,
) {
    // Gets the article id and the optional entry source on every composition of this screen.
    ArticleDetailStartEffect(viewModel, articleId, articleOpenedFrom)

    val scope = rememberCoroutineScope()
    ObserveLifecycleEvent(
        onResume = {
            // Only after a recipe was opened from this screen; the first resume has none.
            if (viewModel.recipeId != null) scope.launch { viewModel.onResume() }
        }
    )

    val listState = rememberLazyListState()
    // Read during composition, so the content below gets the state as of this pass.
    val uiState = viewModel.uiState.value
    // Only refetches the article; the recipe paging retry is added in ArticleDetailContent's retry
    // handler.
    val reload = {
        viewModel.getArticleDetail()
    }
    // The same LazyPagingItems feeds the list rows and is indexed by the return-from-recipe
    // effect, so both see the same loaded items.
    val pagingItems = viewModel.recipePagingFlow.collectAsLazyPagingItems()

    // Passed on as onTextChange but opens the given URL. The coroutine runs in the composition
    // scope and is cancelled when the screen leaves composition.
    val openUrl: (String) -> Unit = { url ->
        scope.launch { viewModel.openWebBrowser(url) }
    }
    // Records the event with the item, id and list index first, then navigates with the id from
    // toRecipeItem() rather than the recipeId argument.
    val onRecipeClick: (ArticleRecipeItem, RecipeId, Int) -> Unit = { recipeType, recipeId, index ->
        viewModel.articleOpenRecipeEvent(recipeType, recipeId, index)
        expandRecipeDetail(recipeType.toRecipeItem().id)
    }
    ArticleDetailContent(
        uiState = uiState,
        pagingItems = pagingItems,
        onBackClick = navigateUp,
        onReload = reload,
        onTextChange = openUrl,
        onRecipeClick = onRecipeClick,
        viewModel = viewModel,
        listState = listState
    )
}

@Composable
fun ArticleDetailContent(
    uiState: ArticleDetailViewModel.UiState,
    pagingItems: LazyPagingItems<ArticleRecipeItem>,
    onReload: () -> Unit,
    onTextChange: (String) -> Unit,
    onRecipeClick: (ArticleRecipeItem, RecipeId, Int) -> Unit,
    onBackClick: () -> Unit,
    viewModel: ArticleDetailViewModel,
    listState: LazyListState
) {
    // Placed outside ReloadableView, so it stays visible while loading or on error. zIndex(1f)
    // draws it above the list when both share the caller's layout.
    ButtonSoftBack(
        onClick = onBackClick,
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = stringResource(id = R.string.ic_back),
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 16.dp, top = 4.dp)
            .zIndex(1f)
            .shadow(elevation = LocalElevations.current.small, shape = CircleShape)
    )

    // Keyed on returnFromRecipeState, so this reruns whenever the view model replaces it. Work is
    // done only when both bool and index are set, and the last step clears both, so the rerun
    // that clearing triggers does nothing.
    val updateHistory = viewModel.returnFromRecipeState.value
    LaunchedEffect(updateHistory) {
        if (updateHistory.bool != null &&
            updateHistory.index != null
        ) {
            // Cannot throw: the condition above has already checked index for null.
            val index = updateHistory.index ?: throw IllegalArgumentException(
                "Required value was null."
            )

            // Apply the favorite change to the loaded item, then clear the pending history
            pagingItems[index]?.selectFavoriteStatus = updateHistory.bool
            // Refetches the article after the favorite change so the screen data matches the
            // server.
            viewModel.getArticleDetail()
            // copy(false, false) resets the first two fields of the card state for the next recipe
            // visit.
            viewModel.cardState.update { it.copy(false, false) }

            viewModel.returnIndex = null
            viewModel.recipeId = null

            viewModel.returnFromRecipeState.value = updateHistory.copy(null, null)
        }
    }

    // Retry always refetches the article but retries paging only when the paging refresh failed,
    // so a list that loaded is not fetched again.
    ReloadableView(
        isLoading = uiState.indicating,
        isError = uiState.networkError,
        onRetryClick = {
            onReload()
            if (pagingItems.loadState.refresh is LoadState.Error) {
                pagingItems.retry()
            }
        }
    ) {
        // The content expects articleDetail to be set; a null value throws
        // IllegalArgumentException here.
        val article = uiState.articleDetail ?: throw IllegalArgumentException("Required value was null.")

        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = listState,
            contentPadding = WindowInsets.safeDrawing.asPaddingValues(),
            content = ArticleDetailLazyContent(article, pagingItems, uiState, onTextChange, viewModel, onRecipeClick),
        )
    }
}

@Composable
fun FavoriteButton(isFavorite: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, iconModifier: Modifier = Modifier) {
    // Clipping before safeClickable keeps the click feedback inside the circle.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .safeClickable { onClick() }
    ) {
        Image(
            painter = if (isFavorite) {
                painterResource(id = R.drawable.img_favorite_icon)
            } else {
                painterResource(id = R.drawable.img_favorite_no_selected_icon)
            },
            contentDescription = null,
            modifier = iconModifier,
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Fixes the card's height to its width with aspectRatio 2.14, so a 321dp-wide card is 150dp tall.
 * The content gets the mutable favorite state together with references to the view model's
 * addFavorite and deleteFavorite, so a result from those calls can update this card without
 * reloading the paged list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecipeCard(recipe: ArticleRecipeItem, onClick: () -> Unit, modifier: Modifier = Modifier, viewModel: ArticleDetailViewModel) {
    // remember is keyed on the item and its selectFavoriteStatus, so this state is reseeded when
    // either changes and otherwise changes only through the favorite results on this card.
    val currentIsFavorite = remember(recipe, recipe.selectFavoriteStatus) { mutableStateOf(recipe.selectFavoriteStatus) }

    Card(
        onClick = onClick,
        modifier = modifier
            .aspectRatio(2.14f),
        shape = UchireShapes.medium,
        elevation = LocalElevations.current.small,
        content = RecipeCardContent(recipe, currentIsFavorite, viewModel::addFavorite, viewModel::deleteFavorite),
    )
}
