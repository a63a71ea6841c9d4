/*
 * Shows the child-reaction step of the meal-memo flow and turns each tap into a
 * `SelectChildReactionEvent`. The stateless overload draws everything from a
 * `SelectReactionUiState`. It passes every user action to a single `onEvent` callback. The
 * ViewModel-backed overload gathers the state from `stateFlow` and sends events to
 * `onUiEventCall`. The screen itself keeps only its scroll position.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.ui.screen.gohan_memo.GohanMemoResourceItemCard
import jp.garvano.uchirepi.ui.screen.gohan_memo.SelectedRecipeFooter
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import reaction.SelectReactionUiState

/**
 * Stateless entry point, usable without a ViewModel: it reads `pageSize` and `selectedRecipeItem`
 * from state and reports the app bar, card and skip taps only through `onEvent`.
 */
@Composable
fun SelectChildReactionScreen(
    state: SelectReactionUiState,
    onEvent: (event: SelectChildReactionEvent) -> Unit
) {
    // Theme values come from composition locals, so the text styles below follow whichever theme
    // provider wraps this screen.
    val themeColors = LocalThemeColors.current
    val themeTypography = LocalThemeTypography.current

    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A tap on the app bar sends `Idle`; how that is handled is left entirely to
                // `onEvent`.
                UchirepiTopAppBar(
                    onClick = { onEvent(SelectChildReactionEvent.Idle) },
                )
                // The child reaction step is the third page; the page count comes from state.
                ScreenPagingIndicator(
                    pageSize = state.pageSize,
                    currentPage = 3
                )

                Spacer(Modifier.height(12.dp))
            }
        },
        bottomBar = {
            SelectedRecipeFooter(state.selectedRecipeItem)
        }
    ) { parentPaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Vertical rhythm of the header is 12dp above the title and 16dp between title and
            // description.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.select_child_reaction_screen_title),
                style = themeTypography.titleM.copy(color = themeColors.textPrimary)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.select_child_reaction_screen_description),
                style = themeTypography.captionXS.copy(color = themeColors.textPrimary)
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The list order fixes the display order top to bottom, Good, Normal, Bad. Each card's
            // click captures its own `reaction`, so the event carries the chosen value.
            listOf(ChildReaction.Good, ChildReaction.Normal, ChildReaction.Bad).forEach { reaction ->
                GohanMemoResourceItemCard(
                    resId = reaction.iconRes,
                    title = stringResource(reaction.labelRes),
                    onClick = { onEvent(SelectChildReactionEvent.OnChildReactionClick(reaction)) },
                    modifier = Modifier.fillMaxWidth(1.0f)
                )
                // This spacer follows every card, including the last, so the 8dp spacer after the
                // loop makes a 24 + 8 = 32dp gap before the skip button.
                Spacer(modifier = Modifier.height(24.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Skipping sends `Dismiss`, which carries no reaction, unlike a card tap.
            CommonSubTextButton(
                onClick = { onEvent(SelectChildReactionEvent.Dismiss) },
                text = stringResource(R.string.general_skip),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            // Keeps the last item clear of the bottom bar
            Spacer(modifier = Modifier.height(parentPaddingValues.calculateBottomPadding() + 32.dp))
        }
    }
}

/**
 * Default overload: Hilt supplies the ViewModel when none is passed, so a caller can use this
 * without arguments.
 */
@Composable
fun SelectChildReactionScreen(
    viewModel: SelectChildReactionViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers
    // recomposition through the `by` delegate.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // The method reference sends every event from the stateless screen straight to
    // `onUiEventCall`.
    SelectChildReactionScreen(
        state = state,
        onEvent = viewModel::onUiEventCall
    )
}
