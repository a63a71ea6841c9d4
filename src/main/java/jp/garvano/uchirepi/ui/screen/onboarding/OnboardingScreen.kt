/*
 * Shows an onboarding carousel built from the view model's page resources, with a paging indicator
 * and a Next button below it. Page changes and button clicks go to the view model as intents, each
 * carrying a page index. The view model can send scroll effects back through its events stream,
 * and the screen turns them into animated pager scrolls. The page count is read through a lambda
 * from uiState.value, so the pager follows the current size of the resource list.
 */
package jp.garvano.uchirepi.ui.screen.onboarding

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator

import kotlinx.coroutines.launch

import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import jp.garvano.uchirepi.R

import format.withHighlights

/**
 * Owns the pager state and wires the view model both ways, then hands rendering to OnboardingPager
 * with onUiEventCall as its only way back up.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingScreen(
    model: OnboardingViewModel = hiltViewModel()
) {
    // Pager
    val state = rememberPagerState(pageCount = { model.uiState.value.elementResources.size })

    // snapshotFlow emits the starting page once collection begins, then again each time
    // currentPage changes, so the view model always knows which page is showing, including index 0
    // at start.
    LaunchedEffect(state) {
        snapshotFlow { state.currentPage }.collect {
            model.onUiEventCall(OnboardingIntent.OnCurrentPageChangedIntent(it))
        }
    }

    // This scope outlives single effects, so each scroll runs in its own coroutine and the events
    // collector keeps receiving while an animation is still running.
    val scope = rememberCoroutineScope()
    LaunchedEffect(model.events) {
        model.events.collect { effect ->
            when (effect) {
                is OnboardingEffect.AnimateScrollToPageEffect -> {
                    // If a new scroll effect arrives during an animation, the newer scroll takes
                    // over the pager and the older animation is cancelled.
                    scope.launch {
                        state.animateScrollToPage(effect.pageIndex)
                    }
                }
            }
        }
    }

    // Collection stops while the lifecycle is below STARTED, so state updates are not read when
    // the screen is not visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    OnboardingPager(state, uiState, model::onUiEventCall)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingPager(
    state: PagerState,
    uiState: OnboardingUiState,
    onUiEvent: (OnboardingIntent) -> Unit
) {
    Column {
        // The weights give the pager four fifths of the height and the controls one fifth; each
        // page also scrolls vertically, so long text still fits in its share.
        HorizontalPager(
            modifier = Modifier.weight(4f),
            state = state,
            verticalAlignment = Alignment.Top
        ) { page ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 32.dp)
            ) {
                // This spacer takes the status bar height, so the image starts below the status
                // bar.
                Spacer(modifier = Modifier.statusBarsPadding())
                Spacer(modifier = Modifier.height(32.dp))
                Image(
                    painter = painterResource(uiState.elementResources[page].imageResId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(24.dp))
                val title = stringResource(uiState.elementResources[page].titleResId)
                Text(
                    title,
                    style = LocalThemeTypography.current.titleM.copy(
                        color = LocalThemeColors.current.textPrimary
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
                val description = stringResource(uiState.elementResources[page].descriptionResId)
                // The bold part is optional; when it is null, the plain description is passed to
                // withHighlights with nothing to highlight.
                val boldDescription = uiState.elementResources[page].descriptionBoldResId?.let {
                    stringResource(it)
                }
                Text(
                    text = description.withHighlights(boldDescription),
                    style = LocalThemeTypography.current.contentsS.copy(
                        color = LocalThemeColors.current.textPrimary
                    )
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(12.dp))
            // The indicator gets a one-based position, so page index 0 is passed as 1 and the last
            // of three pages as 3.
            ScreenPagingIndicator(
                pageSize = uiState.elementResources.size,
                currentPage = state.currentPage + 1,
                dotWidth = 8.dp,
                dotHeight = 12.dp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The index is read from the pager state at click time, not at composition, so the
            // view model gets the page that is showing when Next is pressed.
            CommonMainButton(
                text = stringResource(R.string.general_next),
                onClick = {
                    onUiEvent(OnboardingIntent.OnNextClickIntent(state.currentPage))
                },
            )
        }
    }
}
