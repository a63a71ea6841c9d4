/*
 * Shows the reaction-picking page of a multi-page memo flow. A stateful entry point collects UI
 * state from a Hilt-provided view model and hands it to a stateless overload that does all the
 * drawing. The stateless overload lays out a top bar with back navigation and a page indicator, a
 * footer for the selected recipe, and a scrollable column with a heading, a description and four
 * fixed reaction cards. Every user action leaves the screen as a SelectReactionEvent through one
 * onEvent callback, and the screen keeps no state of its own apart from its scroll position.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.ui.screen.gohan_memo.GohanMemoResourceItemCard
import jp.garvano.uchirepi.ui.screen.gohan_memo.SelectedRecipeFooter
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import reaction.SelectReactionUiState

/**
 * Stateful entry point that ties the view model's state stream to the stateless overload below.
 */
@Composable
fun SelectReactionScreen(
    model: SelectReactionViewModel = hiltViewModel()
) {
    // The state is collected only while the lifecycle is at least STARTED, so updates stop while
    // the screen is in the background and each recomposition reads the latest value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The method reference sends every event straight to the view model's onUiEventCall.
    SelectReactionScreen(
        state = uiState,
        onEvent = model::onUiEventCall
    )
}

/**
 * Stateless overload that depends only on its two parameters, so it can be driven by any state and
 * callback.
 */
@Composable
fun SelectReactionScreen(
    state: SelectReactionUiState,
    onEvent: (SelectReactionEvent) -> Unit
) {
    // The content lambda's parentPadding is read only by the final spacer at the bottom of the
    // column.
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The back click only emits OnBackClick, and whoever handles the event decides
                // where to navigate.
                UchirepiTopAppBar(
                    onClick = { onEvent(SelectReactionEvent.OnBackClick) }
                )
                // The reaction step is the second page of this flow; the page count comes from
                // state.
                ScreenPagingIndicator(
                    pageSize = state.pageSize,
                    currentPage = 2
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        },
        bottomBar = {
            SelectedRecipeFooter(state.selectedRecipeItem)
        },
    ) { parentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp)
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.select_reaction_title),
                style = LocalThemeTypography.current.heading.copy(color = LocalThemeColors.current.textPrimary),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.select_reaction_description),
                style = LocalThemeTypography.current.normal.copy(color = LocalThemeColors.current.textPrimary),
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The also block binds one Reaction constant so the card's icon, label and click event
            // all refer to the same value. The card order is fixed here and does not come from
            // state.
            Reaction.Gochisosama.also { reaction ->
                GohanMemoResourceItemCard(
                    resId = reaction.iconRes,
                    title = stringResource(reaction.labelRes),
                    onClick = { onEvent(SelectReactionEvent.OnReactionClick(reaction)) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Each pair of cards is separated by 24dp.
            Spacer(modifier = Modifier.height(24.dp))
            Reaction.Excellent.also { reaction ->
                GohanMemoResourceItemCard(
                    resId = reaction.iconRes,
                    title = stringResource(reaction.labelRes),
                    onClick = { onEvent(SelectReactionEvent.OnReactionClick(reaction)) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Reaction.GoodTaste.also { reaction ->
                GohanMemoResourceItemCard(
                    resId = reaction.iconRes,
                    title = stringResource(reaction.labelRes),
                    onClick = { onEvent(SelectReactionEvent.OnReactionClick(reaction)) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Reaction.Thank.also { reaction ->
                GohanMemoResourceItemCard(
                    resId = reaction.iconRes,
                    title = stringResource(reaction.labelRes),
                    onClick = { onEvent(SelectReactionEvent.OnReactionClick(reaction)) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // With the spacer below it, this gives 24dp plus the bottom padding plus 32dp of
            // trailing space. With an 80dp footer, that is 136dp, so when the column is scrolled
            // to its end the last card sits 56dp above the footer.
            Spacer(modifier = Modifier.height(24.dp))
            // Keeps the last card clear of the bottom bar
            Spacer(modifier = Modifier.height(parentPadding.calculateBottomPadding() + 32.dp))
        }
    }
}
