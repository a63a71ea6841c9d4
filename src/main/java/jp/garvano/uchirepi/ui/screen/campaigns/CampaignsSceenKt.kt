/*
 * Renders the campaign list screen, where each campaign is shown as an image card with its date
 * range. The stateful CampaignsScreen ties the view model's onCreate to the lifecycle and collects
 * its state. It then passes that snapshot and the view model's event handler to the stateless
 * overload. That overload lets LoadResultComposable choose loading, list or error content from
 * uiState.campaigns. Back, banner and retry taps go back to the view model as CampaignEvent
 * values.
 */
package jp.garvano.uchirepi.ui.screen.campaigns

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import campaign.Campaign

import java.time.format.DateTimeFormatter

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.core.LoadResultComposable
import jp.garvano.uchirepi.ui.navigation.navbar.UchirepiNavBarHeight
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalUchirepiColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalUchirepiTypography
import jp.garvano.uchirepi.ui.widget.EmptyView
import jp.garvano.uchirepi.ui.widget.LoadableImage
import jp.garvano.uchirepi.ui.widget.NetworkErrorView
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar

import state.CampaignsUiState

import app.ui.theme.AppShapes as UchirepiShapes

@Composable
fun CampaignsScreen(
    showBackButton: Boolean,
    model: CampaignsViewModel = hiltViewModel()
) {
    // Passes the view model's onCreate as the onCreate handler of ObserveLifecycleEvent, so
    // loading is driven by the lifecycle rather than by recomposition.
    ObserveLifecycleEvent(
        onCreate = model::onCreate
    )

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading the delegated value makes this function recompose on each new state.
    val state by model.state.collectAsStateWithLifecycle()

    CampaignsScreen(
        showBackButton = showBackButton,
        uiState = state,
        onEvent = model::onUiEventCall
    )
}

/**
 * Takes the state and an event callback as plain parameters and never touches the view model, so
 * all user actions leave through onEvent.
 */
@Composable
fun CampaignsScreen(
    showBackButton: Boolean,
    uiState: CampaignsUiState,
    onEvent: (CampaignEvent) -> Unit
) {
    // Clears the app's own navigation bar and adds a 16 dp gap, so the last card is not hidden
    // behind that bar.
    val bottomPadding = UchirepiNavBarHeight + 16.dp

    Scaffold(
        topBar = {
            if (showBackButton) {
                // With a back button, tapping the navigation icon sends OnBackClick instead of
                // navigating directly.
                UchirepiTopAppBar(
                    title = stringResource(R.string.campaign_list_title),
                    onClick = { onEvent(CampaignEvent.OnBackClick) }
                )
            } else {
                // Without a back button the bar hides its navigation icon, so this branch can
                // never send OnBackClick.
                UchirepiTopAppBar(
                    title = stringResource(R.string.campaign_list_title),
                    showNavigation = false
                )
            }
        }
    ) {
        // The same load result drives all three branches: campaigns reach successContent, and a
        // retry from the error view is sent as OnRetryClick.
        LoadResultComposable(
            loadResult = uiState.campaigns,
            loadingContent = ComposableSingletons.loadingContent,
            successContent = { campaigns ->
                LazyColumn(
                    modifier = Modifier.navigationBarsPadding().fillMaxSize(),
                    // Without a back button the list leaves room for the navigation bar
                    contentPadding = if (!showBackButton) {
                        PaddingValues(bottom = bottomPadding)
                    } else {
                        // With a back button only the system navigation bar inset is reserved,
                        // because UchirepiNavBarHeight is not added here.
                        WindowInsets.navigationBars.asPaddingValues()
                    }
                ) {
                    // Each campaign adds two items: a divider keyed by index and a card keyed by
                    // id. Pair keys keep the two kinds apart even when an id equals an index. For
                    // three campaigns this makes six items, of which two dividers draw anything.
                    // Card keys rely on campaign ids being unique in the list.
                    campaigns.forEachIndexed { index, campaign ->
                        item(key = "divider" to index) {
                            // Add a divider line if not the first item
                            if (index > 0) {
                                CampaignDivider(
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }

                        item(key = "card" to campaign.id) {
                            CampaignCard(
                                campaign = campaign,
                                onClick = { onEvent(CampaignEvent.OnBannerClick(campaign)) }
                            )
                        }
                    }
                }
                if (campaigns.isEmpty()) {
                    // Shown next to the LazyColumn, which has no items in this case.
                    EmptyView(
                        text = stringResource(R.string.campaign_list_empty_message)
                    )
                }
            },
            errorContent = {
                NetworkErrorView(
                    modifier = Modifier.fillMaxSize(),
                    onRetryClick = { onEvent(CampaignEvent.OnRetryClick) }
                )
            }
        )
    }
}

@Composable
fun CampaignCard(
    modifier: Modifier = Modifier,
    campaign: Campaign,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the tap area and ripple cover the padded edges too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        // A 1.7 ratio makes a 340 dp wide image 200 dp tall. The same gray drawable is shown while
        // loading and on failure.
        LoadableImage(
            url = campaign.imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7f)
                .clip(UchirepiShapes.image),
            placeholderResId = R.drawable.img_placeholder_gray,
            errorResId = R.drawable.img_placeholder_gray
        )

        // Both dates use a pattern from a string resource, so the format can differ by locale. The
        // two results fill the placeholders of campaign_list_term.
        Text(
            text = stringResource(
                R.string.campaign_list_term,
                campaign.startDate.format(DateTimeFormatter.ofPattern(stringResource(R.string.campaign_list_date_format))),
                campaign.endDate.format(DateTimeFormatter.ofPattern(stringResource(R.string.campaign_list_date_format)))
            ),
            modifier = Modifier.padding(top = 12.dp),
            style = LocalUchirepiTypography.current.text2,
            color = LocalUchirepiColors.current.accentDark
        )
    }
}

@Composable
fun CampaignDivider(modifier: Modifier = Modifier) {
    // FillWidth stretches the divider drawable across the row and keeps its aspect ratio to set
    // the height.
    Image(
        painter = painterResource(R.drawable.divider),
        modifier = modifier.fillMaxWidth(),
        contentDescription = null, // Divider has no content description
        contentScale = ContentScale.FillWidth

    )
}
