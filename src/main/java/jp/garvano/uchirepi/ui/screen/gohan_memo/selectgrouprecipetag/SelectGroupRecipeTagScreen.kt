/*
 * Shows the step where the user picks one of two group recipe tags, each as a card with an
 * explanation below it, or skips the step. The first overload holds no state: it draws everything
 * from a SelectReactionUiState and reports each click as a SelectGroupRecipeTagEvent through
 * onEvent. The second overload gets the view model from Hilt, collects its uiState and routes
 * events to onUiEventCall. Scaffold pins an app bar with a paging indicator at the top and the
 * selected recipe footer at the bottom, while the middle scrolls.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.ui.screen.gohan_memo.GohanMemoResourceItemCard
import jp.garvano.uchirepi.ui.screen.gohan_memo.SelectedRecipeFooter
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton
import jp.garvano.uchirepi.ui.widget.ScreenPagingIndicator
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import reaction.SelectReactionUiState

/**
 * The caller decides what every event does; this function only renders uiState and forwards
 * clicks.
 */
@Composable
fun SelectGroupRecipeTagScreen(
    uiState: SelectReactionUiState,
    onEvent: (SelectGroupRecipeTagEvent) -> Unit,
) {
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Closing sends Dismiss instead of navigating here, so whoever handles onEvent
                // must act on it.
                UchirepiTopAppBar(onClick = { onEvent(SelectGroupRecipeTagEvent.Dismiss) })
                // The tag step is the page before the last one (the free word).
                ScreenPagingIndicator(
                    uiState.pageSize,
                    uiState.pageSize - 1,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        },
        bottomBar = {
            SelectedRecipeFooter(
                uiState.selectedRecipeItem,
            )
        },
    ) { paddingValue ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Colors and typography come from composition locals, so the text follows whichever
            // theme provider wraps this screen.
            val colors = LocalThemeColors.current
            val typography = LocalThemeTypography.current
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.select_group_recipe_tag_screen_title),
                style = typography.titleM.copy(colors.text),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.select_group_recipe_tag_screen_description),
                style = typography.contentsM.copy(colors.text),
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The tags are fixed in code and render in this order, BestRecipe first; a new
            // GroupRecipeTag entry stays hidden unless it is added here.
            listOf(
                GroupRecipeTag.BestRecipe,
                GroupRecipeTag.SpecialDay,
            ).forEach {
                // The click event carries the tag of this card.
                GohanMemoResourceItemCard(
                    resId = it.iconRes,
                    title = stringResource(it.labelRes),
                    onClick = { onEvent(SelectGroupRecipeTagEvent.OnGroupRecipeTagClick(it)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(modifier = Modifier.height(12.dp))
                // A minimum height of 32dp keeps a short description from collapsing, so the two
                // entries stay evenly spaced.
                Text(
                    text = stringResource(it.descriptionResId),
                    modifier = Modifier.defaultMinSize(minHeight = 32.dp),
                    style = typography.contentsM.copy(colors.text),
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            Spacer(modifier = Modifier.height(32.dp))
            // The column aligns its children at Start, so this button is centred on its own. It
            // sends OnCreateGroupRecipeTagClick and carries no tag.
            CommonSubTextButton(
                text = stringResource(R.string.general_skip),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                onClick = { onEvent(SelectGroupRecipeTagEvent.OnCreateGroupRecipeTagClick) },
            )
            // Keeps the last content clear of the bottom bar
            Spacer(modifier = Modifier.height(paddingValue.calculateBottomPadding() + 32.dp))
        }
    }
}

/**
 * hiltViewModel resolves the view model from the nearest ViewModelStoreOwner.
 * collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the screen
 * does not collect updates while it is in the background.
 */
@Composable
fun SelectGroupRecipeTagScreen(
    model: SelectGroupRecipeTagViewModel = hiltViewModel(),
) {
    // The method reference passes every event straight to the view model.
    SelectGroupRecipeTagScreen(
        uiState = model.uiState.collectAsStateWithLifecycle().value,
        onEvent = model::onUiEventCall,
    )
}
