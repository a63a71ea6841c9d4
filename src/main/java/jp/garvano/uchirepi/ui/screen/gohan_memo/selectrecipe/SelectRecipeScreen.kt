/*
 * Shows a scrolling recipe list for the user to pick from, with a header, a page indicator and a
 * retry view when loading fails. The ViewModel-bound overload collects the ViewModel's UI state,
 * sends back presses to it, and hands both state and event handler to the stateless overload. The
 * stateless overload draws only from SelectRecipeUiState and reports every user action as a
 * SelectRecipeUiEvent. RecipeList turns each recipe item into a tappable card and passes the
 * tapped item back up.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import jp.garvano.uchirepi.ui.screen.gohan_memo.GohanMemoImageItemCard
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.NetworkErrorView
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.TopAppBarNavigationIcons
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import uistate.SelectRecipeUiState
import app.room.model.RoomRecipes

/**
 * Holds no state of its own, so the screen can be driven entirely from a given uiState and an
 * event callback.
 */
@Composable

fun SelectRecipeScreen(uiState: SelectRecipeUiState, onUiEvent: (SelectRecipeUiEvent) -> Unit) {

    // The top bar sits outside the scrolling Column, so the close button and page indicator stay
    // put while the list scrolls.
    Scaffold(

        topBar = {

            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

                // The X icon sends Dismiss, which is a different event from the NavigateBack sent
                // by the system back button.
                UchirepiTopAppBar(

                    icons = TopAppBarNavigationIcons.X,

                    onClick = { onUiEvent(SelectRecipeUiEvent.Dismiss) },

                )

                ScreenPagingIndicator(uiState.page, 1)

                Spacer(modifier = Modifier.height(12.dp))

            }

        },

    ) {

        Column(

            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 32.dp),

            verticalArrangement = Arrangement.Top,

        ) {

            Spacer(modifier = Modifier.height(12.dp))

            Text(

                stringResource(R.string.select_recipe_title),

                style = LocalThemeTypography.current.titleM.copy(color = LocalThemeColors.current.textPrimary)

            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(

                stringResource(R.string.select_recipe_description),

                style = LocalThemeTypography.current.captionXSBold.copy(color = LocalThemeColors.current.textPrimary)

            )

            Spacer(modifier = Modifier.height(20.dp))

            // recipeResult decides which lambda is shown: the success lambda builds the list from
            // the loaded RoomRecipes, and the error lambda offers a retry that sends Refresh.
            LoadResultComposable(

                loadResult = uiState.recipeResult,

                successContent = { roomRecipes ->

                    RecipeList(

                        roomRecipes = roomRecipes,

                        onRecipeClick = { selectedRecipeItem -> onUiEvent(SelectRecipeUiEvent.OnRecipeClick(selectedRecipeItem)) },

                        modifier = Modifier.fillMaxWidth()

                    )

                },

                errorContent = {

                    NetworkErrorView(

                        modifier = Modifier.fillMaxSize(),

                        painter = painterResource(R.drawable.img_tag_recipe_loading_error),

                        onRetryClick = { onUiEvent(SelectRecipeUiEvent.Refresh) }

                    )

                }

            )

            // The spacer's height equals the navigation bar inset, so the last card can scroll
            // clear of the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())

        }

    }

}

@Composable

fun SelectRecipeScreen(model: SelectRecipeViewModel = hiltViewModel()) {

    // Catches the system back press and routes it through the ViewModel as NavigateBack.
    BackHandler { model.onUiEventCall(SelectRecipeUiEvent.NavigateBack) }

    // The flow is collected only while the lifecycle is at least STARTED, and each new state
    // causes recomposition.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()

    SelectRecipeScreen(uiState = uiState, onUiEvent = model::onUiEventCall)

}

/**
 * Uses a plain Column with no lazy loading, so every item is composed at once inside the parent's
 * vertical scroll.
 */
@Composable

fun RecipeList(

    roomRecipes: RoomRecipes,

    onRecipeClick: (RoomRecipeItem) -> Unit,

    modifier: Modifier = Modifier,

) {

    Column(

        modifier = modifier,

        verticalArrangement = Arrangement.Top,

    ) {

        val items = roomRecipes.items

        // An empty list draws nothing and shows no empty-state message; each card gets 12dp above
        // and below, so adjacent cards end up 24dp apart.
        for (item in items) {

            Box(

                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),

            ) {

                // The click passes the whole RoomRecipeItem up, not just its recipe, so the
                // handler keeps everything the item carries.
                item.recipe.let { recipe ->

                    GohanMemoImageItemCard(

                        title = recipe.name,

                        imageUrl = recipe.thumbnailUrl,

                        onClick = { onRecipeClick.invoke(item) },

                        modifier = Modifier.fillMaxWidth(),

                    )

                }

            }

        }

    }

}
