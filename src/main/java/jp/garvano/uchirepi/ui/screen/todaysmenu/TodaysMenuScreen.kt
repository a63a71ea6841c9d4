/*
 * Shows today's menu as a two-column grid of recipe tiles, set over a tray and cutlery drawn at
 * the bottom of the screen. The first TodaysMenuScreen links a Hilt view model to the second,
 * stateless overload. State flows down as TodaysMenuUiState into TodaysMenuComposable and then
 * RecipeComposable. User actions flow back up as TodaysMenuIntent values through onUiEvent. The
 * isRegistered flag picks one of two modes: a full-width header with no delete buttons, or delete
 * buttons on every tile with no header.
 */
package jp.garvano.uchirepi.ui.screen.todaysmenu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.LoadableImage
import jp.garvano.uchirepi.ui.widget.LoadingView
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import app.ui.theme.AppShapes
import state.TodaysMenuUiState

/**
 * Calls viewModel.onCreate through ObserveLifecycleEvent on the create event. It then collects
 * uiStateFlow with collectAsStateWithLifecycle, which stops collecting while the lifecycle is
 * below STARTED.
 */
@Composable
fun TodaysMenuScreen(
    viewModel: TodaysMenuViewModel = hiltViewModel()
) {
    ObserveLifecycleEvent(onCreate = viewModel::onCreate)

    TodaysMenuScreen(
        uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle().value,
        onUiEvent = viewModel::onUiEventCall
    )
}

/**
 * Takes only plain state and a callback, so this layout can be driven without a view model.
 * Tapping the top bar sends the shared TodaysMenuIntentDefault instance.
 */
@Composable
fun TodaysMenuScreen(
    uiState: TodaysMenuUiState,
    onUiEvent: (TodaysMenuIntent) -> Unit
) {
    Scaffold(
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(id = R.string.todays_menu_title),
                onClick = {
                    onUiEvent(TodaysMenuIntent.TodaysMenuIntentDefault.instance)
                }
            )
        },
        backgroundColor = LocalThemeColors.current.background
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Adds 44dp to the navigation-bar height; for example, a 48dp bar gives 92dp. The
            // grid's bottom padding then becomes 128 + 92 = 220dp, so the last row can scroll
            // clear of the tray. The tray fill and the cutlery offset reuse the same value, so all
            // three stay aligned.
            val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 44.dp
            // The tile callbacks pass a RecipeId, and its value is unwrapped here before it is
            // placed in an intent.
            TodaysMenuComposable(
                recipes = uiState.recipes,
                showHeader = uiState.isRegistered,
                onClick = { recipeId ->
                    onUiEvent(TodaysMenuIntent.OnRecipeClickIntent(recipeId.value))
                },
                onDeleteClick = {
                    onUiEvent(TodaysMenuIntent.OnDeleteClickIntent(it.value))
                },
                contentPadding = PaddingValues(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 128.dp + bottomInset)
            )
            // Comes after the grid in this Box, so it draws on top of it. While isDeleting is
            // true, it covers the tiles with the background colour at 0.8 alpha.
            LoadingView(
                modifier = Modifier.fillMaxSize(),
                enabled = uiState.isDeleting,
                color = LocalThemeColors.current.background.copy(alpha = 0.8f)
            )
            // zIndex(-1f) draws the cutlery behind the grid even though it is declared later. Its
            // bottom padding keeps it 16dp above the tray fill.
            Image(
                painter = painterResource(id = R.drawable.img_cutlery_set_right),
                contentDescription = null,
                modifier = Modifier
                    .zIndex(-1f)
                    .align(Alignment.BottomEnd)
                    .padding(end = 24.dp, bottom = bottomInset + 16.dp)
            )
            // zIndex(1f) lifts the tray edge and its fill above the grid, so tiles scroll
            // underneath the tray rather than over it.
            Column(
                modifier = Modifier
                    .zIndex(1f)
                    .align(Alignment.BottomEnd)
            ) {
                // ContentScale.None keeps the edge drawing at its own size instead of stretching
                // it to the full width. The tint uses the tray colour so the edge blends into the
                // Box below.
                Image(
                    painter = painterResource(id = R.drawable.img_obon_edge_under),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.None,
                    colorFilter = ColorFilter.tint(LocalThemeColors.current.tray)
                )
                // Has the same height as bottomInset and fills the tray colour down to the screen
                // edge, including the area behind the navigation bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(bottomInset)
                        .background(LocalThemeColors.current.tray)
                )
            }
        }
    }
}

/**
 * The tile is clipped to AppShapes.tile before clickable, so the click ripple stays inside the
 * tile shape. A tap anywhere on the tile reports item.id through onClick.
 */
@Composable
fun RecipeComposable(item: NoFavoriteRecipeItem, onClick: (RecipeId) -> Unit, onDeleteClick: (RecipeId) -> Unit, showDelete: Boolean, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(AppShapes.tile)
            .clickable(onClick = { onClick(item.id) })
            .padding(8.dp)
    ) {
        Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            // Draws a circular plate up to 128dp wide, kept square by aspectRatio(1f). The shadow
            // uses clip = false and comes before clip(CircleShape), so the shadow still shows
            // outside the circle while the content inside is cut to it.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .widthIn(max = 128.dp)
                    .aspectRatio(1f)
                    .shadow(LocalThemeElevation.current.shadow, CircleShape, clip = false)
                    .background(LocalThemeColors.current.content, CircleShape)
                    .clip(CircleShape)
            ) {
                // The dish drawing fills the whole circle and serves as the plate behind the
                // photo.
                Image(
                    painter = painterResource(id = R.drawable.img_dish),
                    modifier = Modifier
                        .fillMaxSize(),
                    contentDescription = null
                )
                // The thumbnail takes 75% of the circle, centred by the parent's contentAlignment,
                // so a rim of the dish stays visible around it.
                LoadableImage(
                    modifier = Modifier
                        .fillMaxSize(0.75f)
                        .clip(CircleShape),
                    url = item.thumbnailUrl,
                    contentDescription = item.name
                )
            }
            // Places the delete button at the top-end corner of the plate area. It appears only in
            // the mode where the header is hidden.
            if (showDelete) {
                UchirepiIconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 8.dp)
                        .shadow(LocalThemeElevation.current.shadow, CircleShape),
                    onClick = { onDeleteClick(item.id) },
                    painter = painterResource(id = R.drawable.ic_close_large),
                    contentDescription = stringResource(R.string.todays_menu_item_delete, item.name)
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // Setting minLines and maxLines both to 3 gives every name the same height. Tiles in a row
        // therefore line up whether a name is short or long, and longer names end in an ellipsis.
        Text(
            text = item.name,
            color = LocalThemeColors.current.content,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            minLines = 3,
            style = LocalThemeTypography.current.caption
        )
    }
}

/**
 * Lays recipes out in two fixed columns with 16dp gaps. animateItemPlacement is the experimental
 * API that needs the opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TodaysMenuComposable(recipes: List<NoFavoriteRecipeItem>, showHeader: Boolean, onClick: (RecipeId) -> Unit, onDeleteClick: (RecipeId) -> Unit, modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(0.dp)) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (showHeader) {
            // GridItemSpan(2) stretches the header across both columns, so it sits on its own row
            // above the first pair of tiles.
            item(span = { GridItemSpan(2) }) {
                Row(modifier = Modifier.padding(8.dp)) {
                    Icon(Icons.Default.Edit, contentDescription = null)
                    Text(text = stringResource(R.string.todays_menu_header))
                }
            }
        }
        // Keys each tile by recipe id so the grid can track an item when it moves and animate its
        // new placement. Lazy grids reject duplicate keys, so ids must be unique within the list.
        // The constant contentType lets every tile reuse the same composition slot type.
        items(
            count = recipes.size,
            key = { recipes[it].id },
            contentType = { "RecipeComposable" }
        ) {
            // showDelete is the inverse of showHeader, which keeps the two modes mutually
            // exclusive.
            RecipeComposable(
                item = recipes[it],
                onClick = onClick,
                onDeleteClick = onDeleteClick,
                showDelete = !showHeader,
                modifier = Modifier.animateItemPlacement()
            )
        }
    }
}
