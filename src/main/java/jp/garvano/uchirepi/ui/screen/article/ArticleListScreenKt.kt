/*
 * Shows a paged list of articles beneath a top app bar, and each row opens that article's detail
 * when tapped. ArticleListScreen logs the screen view and turns the view model's paging flow into
 * LazyPagingItems. It then passes them to ArticleListContent, which only reads paging state and so
 * can be driven by any LazyPagingItems. The content shows a loading or error view for the initial
 * refresh, then the rows, a footer for further page loads and an empty message when nothing
 * loaded.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.article.ArticleItem
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.article.ArticleId
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalAppColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalAppTypography
import jp.garvano.uchirepi.ui.widget.LoadableImage
import jp.garvano.uchirepi.ui.widget.PagingEmpty
import jp.garvano.uchirepi.ui.widget.PagingErrorView
import jp.garvano.uchirepi.ui.widget.PagingIndicator
import jp.garvano.uchirepi.ui.widget.ReloadableView
import jp.garvano.uchirepi.ui.widget.UchirepiTopAppBar
import app.ui.theme.AppShapes

@Composable
fun ArticleListScreen(
    articleListVm: ArticleListViewModel = hiltViewModel(),
    openArticleDetail: (ArticleId) -> Unit,
    navigateUp: () -> Unit,
) {
    // The Unit key makes this effect run once each time the screen enters composition, not on
    // every recomposition, so a screen view is logged once per visit.
    LaunchedEffect(Unit) {
        articleListVm.analyticsService.logScreen(AnalyticsScreen.ArticleList)
    }

    // Collection is tied to composition, and each loaded page or load-state change recomposes the
    // content below.
    val articleItems: LazyPagingItems<ArticleItem> = articleListVm.articlePagingFlow.collectAsLazyPagingItems()
    ArticleListContent(
        articleItems = articleItems,
        openArticleDetail = openArticleDetail,
        navigateUp = navigateUp,
    )
}

@Composable
fun ArticleListContent(
    articleItems: LazyPagingItems<ArticleItem>,
    openArticleDetail: (ArticleId) -> Unit,
    navigateUp: () -> Unit,
) {
    Scaffold(
        topBar = {
            UchirepiTopAppBar(
                title = stringResource(R.string.article_list_title),
                onClick = navigateUp,
                backgroundColor = Color.White,
            )
        },
    ) {
        // Only the refresh state drives this view. Retry re-attempts the failed loads, and append
        // failures are handled separately by the footer.
        ReloadableView(
            isLoading = articleItems.loadState.refresh is LoadState.Loading,
            isError = articleItems.loadState.refresh is LoadState.Error,
            onRetryClick = { articleItems.retry() }
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = WindowInsets.navigationBars.asPaddingValues(),
            ) {
                // Reading articleItems[index] lets Paging know which positions are on screen so it
                // can load more pages. A null entry (a placeholder not yet loaded) renders nothing
                // for that index.
                items(
                    count = articleItems.itemCount
                ) { index ->
                    articleItems[index]?.also { article ->
                        Column {
                            // Divider between consecutive articles
                            if (index > 0) {
                                // The divider sits above every article except the first, so three
                                // articles get two dividers.
                                Image(
                                    painter = painterResource(R.drawable.divider),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp),
                                    contentScale = ContentScale.FillWidth,
                                )
                            }
                            ArticleItemView(article, openArticleDetail)
                        }
                    }
                }

                // Footer reflecting the state of loading further pages
                item {
                    // Append state drives the footer: Loading shows a 104dp spinner, Error shows a
                    // 104dp retry view that calls retry(), and NotLoading shows nothing.
                    when (articleItems.loadState.append) {
                        is LoadState.Loading -> PagingIndicator(Modifier.height(104.dp))
                        is LoadState.Error -> PagingErrorView(
                            modifier = Modifier.height(104.dp),
                            onRetryClick = { articleItems.retry() },
                        )
                        else -> {}
                    }
                }

                // When no items are loaded, for example after a refresh that returned nothing, the
                // empty message is added after the footer item.
                if (articleItems.itemCount == 0) {
                    item {
                        PagingEmpty(
                            noDataMessage = stringResource(R.string.article_no_data_message),
                            moreMessage = stringResource(R.string.article_more_message),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one article as a thumbnail with its title and passes the article's raw id, wrapped in
 * ArticleId, to the click callback.
 */
@Composable
fun ArticleItemView(
    article: ArticleItem,
    onArticleClick: (ArticleId) -> Unit,
) {
    // The clickable modifier comes before the padding, so the whole padded row is the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onArticleClick(ArticleId(article.id))
            }
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp, bottom = 24.dp),
    ) {
        // aspectRatio(1.7f) sets the height to width / 1.7, so a 340dp-wide image is 200dp tall.
        // The same placeholder drawable is shown while loading and when the load fails.
        LoadableImage(
            url = article.thumbnailUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.7f)
                .clip(AppShapes.image),
            placeholderResId = R.drawable.img_recipe_placeholder,
            errorResId = R.drawable.img_recipe_placeholder,
            contentDescription = null,
        )

        // The title sits 12dp below the thumbnail and uses the theme's title style with its
        // primary text colour.
        Text(
            text = article.title,
            modifier = Modifier.padding(top = 12.dp),
            style = LocalAppTypography.current.title.copy(color = LocalAppColors.current.textPrimary),
        )
    }
}
