package jp.garvano.uchirepi.ui.screen.home.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.article.ArticleItem
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.article.ArticleId
import jp.garvano.uchirepi.ui.screen.home.models.HomeTabResIds
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonSubTextButton
import jp.garvano.uchirepi.ui.widget.LoadableImage
import app.ui.theme.AppShapes

@Composable
fun HomeTab(
    isTodaysMenuSelected: Boolean,
    articles: List<ArticleItem>?,
    onArticleClick: () -> Unit,
    onArticleDetailClick: (ArticleId) -> Unit,
    homeTabResIdsList: List<HomeTabResIds>,
    selectedIndex: Int,
    onChipClick: (Int) -> Unit,
    showIngredientSearch: Boolean,
    showSmartReceipt: Boolean,
    onIngredientFilterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(start = 16.dp),
    ) {
        TitleAndArticle(
            isTodaysMenuSelected = isTodaysMenuSelected,
            articles = articles,
            onArticleAllClick = onArticleClick,
            onArticleDetailClick = onArticleDetailClick,
            modifier = Modifier.padding(end = 16.dp),
        )

        Spacer(modifier = Modifier.height(16.dp))

        RecipeChipBar(
            homeTabResIdsList = homeTabResIdsList,
            selectedIndex = selectedIndex,
            onChipClick = onChipClick
        )

        // getOrNull gives null for an index outside the list, and the description row then stays
        // empty instead of throwing.
        val selectedResIds = homeTabResIdsList.getOrNull(selectedIndex)

        RecipeChipDescription(
            resIds = selectedResIds,
            showIngredientSearch = showIngredientSearch,
            showSmartReceipt = showSmartReceipt,
            onIngredientFilterClick = onIngredientFilterClick,
            modifier = Modifier.padding(end = 8.dp),
        )
    }
}

@Composable
fun TitleAndArticle(
    isTodaysMenuSelected: Boolean,
    articles: List<ArticleItem>?,
    onArticleAllClick: () -> Unit,
    onArticleDetailClick: (ArticleId) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(
                    id = if (isTodaysMenuSelected) {
                        R.string.home_todays_menu_selected
                    } else {
                        R.string.home_todays_menu_unselected
                    }
                ),
                color = LocalThemeColors.current.textPrimary,
                style = LocalThemeTypography.current.titleM,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f),
            )
        }
        // A null list hides the whole article header and banner. An empty list keeps the header
        // visible.
        if (articles != null) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .background(Color.Transparent)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.home_nav_article),
                    color = LocalThemeColors.current.textPrimary,
                    style = LocalThemeTypography.current.captionXS,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(onClick = onArticleAllClick)
                ) {
                    Text(
                        text = stringResource(id = R.string.home_nav_article_all),
                        color = LocalThemeColors.current.textPrimary,
                        style = LocalThemeTypography.current.captionXS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Icon(painterResource(id = R.drawable.ic_next), "")
                }
            }

            // Any count other than exactly one, including an empty list, uses the looping banner.
            // The looping banner renders nothing for zero articles.
            if (articles.size != 1) {
                LargeArticleBanner(
                    articles = articles,
                    onArticleDetailClick = onArticleDetailClick
                )
            } else {
                SmallArticleBanner(
                    articles = articles,
                    onArticleDetailClick = onArticleDetailClick
                )
            }
        }
    }
}

private const val DUMMY_PAGE_COUNT = 1
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SmallArticleBanner(
    articles: List<ArticleItem>?,
    onArticleDetailClick: (ArticleId) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the same centring calculation as LargeArticleBanner, so a single banner sits where the
    // looping one would.
    val horizontalPadding =
        (LocalContext.current.resources.configuration.screenWidthDp - 200f) / 2 - 16
    // A one-page pager is used only to get the same size, padding and position as the looping
    // banner.
    HorizontalPager(
        state = rememberPagerState { DUMMY_PAGE_COUNT },
        modifier = modifier
            .height(50.dp)
            .fillMaxWidth(),
        contentPadding = PaddingValues(
            start = horizontalPadding.dp,
        ),
        pageSize = PageSize.Fixed(200.dp),
        beyondViewportPageCount = 1,
    ) {
        Box(modifier = Modifier.padding(start = 8.dp)
        ) {
            Card(
                modifier = Modifier,
                shape = RoundedCornerShape(4.dp),
            ) {
                // Only the first article is shown. If the list is null, the card stays empty.
                val article = articles?.get(0)
                if (article != null) {
                    LoadableImage(
                        modifier = Modifier
                            .clickable {
                                onArticleDetailClick(ArticleId(article.id))
                            }
                            .background(LocalThemeColors.current.cardBackground)
                            .clip(RoundedCornerShape(4.dp))
                            .widthIn(min = 120.dp)
                            .aspectRatio(16f / 9f),
                        url = article.thumbnailUrl,
                        placeholderResId = R.drawable.img_recipe_placeholder,
                        errorResId = R.drawable.img_recipe_placeholder,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LargeArticleBanner(
    articles: List<ArticleItem>?,
    onArticleDetailClick: (ArticleId) -> Unit,
    modifier: Modifier = Modifier,
) {
    val pageCount = articles?.size ?: 0
    // The pager pretends to have Int.MAX_VALUE pages and starts in the middle, so the user can
    // swipe either way for a very long time before reaching an end, and the banners appear to
    // loop.
    val pagerState = rememberPagerState(initialPage = Int.MAX_VALUE / 2) { if (pageCount > 0) Int.MAX_VALUE else 0 }

    // contentPaddingの算出
    val horizontalPadding =
        (LocalContext.current.resources.configuration.screenWidthDp - 200f) / 2 - 16

    // With no articles the page count is 0, so the page lambda never runs and the modulo by
    // pageCount below can never divide by zero.
    HorizontalPager(
        modifier = modifier
            .height(50.dp)
            .fillMaxWidth(),
        state = pagerState,
        contentPadding = PaddingValues(
            start = horizontalPadding.dp,
        ),
        pageSize = PageSize.Fixed(200.dp),
        beyondViewportPageCount = 8,
    ) { currentPageIndex ->
        val adjustedPageIndex =
            ((currentPageIndex - Int.MAX_VALUE / 2) % pageCount).let {
                // Kotlin's % keeps the sign of the dividend, so pages left of the middle give
                // negative remainders. Adding pageCount brings them back into 0 until pageCount.
                if (it < 0) {
                    it + pageCount
                } else {
                    it
                }
            }

        Box(modifier = Modifier.padding(start = 8.dp)
        ) {
            Card(
                modifier = Modifier,
                shape = RoundedCornerShape(4.dp),
            ) {
                val article = articles?.get(adjustedPageIndex)
                if (article != null) {
                    LoadableImage(
                        modifier = Modifier
                            .clickable {
                                onArticleDetailClick(ArticleId(article.id))
                            }
                            .background(LocalThemeColors.current.cardBackground)
                            .clip(RoundedCornerShape(4.dp))
                            .widthIn(min = 120.dp)
                            .aspectRatio(16f / 9f),
                        url = article.thumbnailUrl,
                        placeholderResId = R.drawable.img_recipe_placeholder,
                        errorResId = R.drawable.img_recipe_placeholder,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
    }

    // The indicator is shown only when there is at least one article. This also keeps the modulo
    // below from dividing by zero.
    if (pageCount > 0) {
        val currentPageIndex = pagerState.currentPage

        // 実際のindexの算出
        val adjustedDivider = currentPageIndex - Int.MAX_VALUE / 2
        // This is the same virtual-to-real mapping as in the page lambda, so the highlighted dot
        // matches the visible article.
        val adjustedPageIndex = (adjustedDivider % pageCount).let {
            if (it < 0) {
                it + pageCount
            } else {
                it
            }
        }

        HorizontalPagerIndicator(
            modifier = Modifier.fillMaxWidth(1f),
            currentPage = adjustedPageIndex,
            pageCount = pageCount,
        ) { index ->
            pagerState.scrollToPage(pagerState.currentPage + (index - adjustedPageIndex))
        }
    }
}

@Composable
fun RecipeChipBar(
    homeTabResIdsList: List<HomeTabResIds>,
    selectedIndex: Int,
    onChipClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier
            .requiredHeight(48.dp)
            .clip(AppShapes.chipBar),
        backgroundColor = LocalThemeColors.current.primary.copy(alpha = 0.1f),
        contentColor = LocalThemeColors.current.tabBackground,
        edgePadding = 6.dp,
        indicator = { /* No indicator */ },
        divider = { /* No divider */ },
        tabs = {
            homeTabResIdsList.forEachIndexed { index, resIds ->
                RecipeChip(
                    iconResId = resIds.iconResId,
                    textResId = resIds.textResId,
                    selected = selectedIndex == index,
                    onClick = { onChipClick(index) },
                    modifier = Modifier.padding(horizontal = 6.dp),
                )
            }
        }
    )
}

@Composable
fun RecipeChip(
    @DrawableRes iconResId: Int,
    @StringRes textResId: Int,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .requiredHeight(32.dp)
            .background(
                color = LocalThemeColors.current.chipBackground,
                shape = CircleShape,
            )
            .border(
                width = 2.dp,
                color = if (selected) {
                    LocalThemeColors.current.primary
                } else {
                    Color.Transparent
                },
                shape = CircleShape,
            )
            .clip(CircleShape)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        Image(painterResource(iconResId), null)
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            stringResource(textResId),
            color = LocalThemeColors.current.textPrimary,
            style = LocalThemeTypography.current.captionXSBold,
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
}

@Composable
fun RecipeChipDescription(
    resIds: HomeTabResIds?,
    showIngredientSearch: Boolean,
    showSmartReceipt: Boolean,
    onIngredientFilterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.requiredHeight(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        resIds?.let {
            // The smart receipt description is hidden when that feature is off. The row keeps its
            // fixed 48dp height either way, so the layout below does not shift.
            if (it != HomeTabResIds.SmartReceipt || showSmartReceipt) {
                Text(
                    text = stringResource(it.descriptionResId),
                    color = LocalThemeColors.current.textPrimary,
                    style = LocalThemeTypography.current.captionXS,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f),
                )

                Spacer(modifier = Modifier.width(8.dp))

                // The ingredient search button is offered only on the smart receipt tab
                if (it == HomeTabResIds.SmartReceipt && showIngredientSearch) {
                    CommonSubTextButton(
                        text = stringResource(R.string.home_recipe_tag_ingredient_search),
                        textStyle = LocalThemeTypography.current.contentsMBold,
                        color = LocalThemeColors.current.primary,
                        onClick = onIngredientFilterClick,
                    )
                }
            }
        }
    }
}

@Composable
fun HorizontalPagerIndicator(
    modifier: Modifier = Modifier,
    currentPage: Int,
    pageCount: Int,
    scrollToPage: suspend (Int) -> Unit,
) {
    Row(
        modifier = modifier,
    ) {
        repeat(pageCount) { iteration ->
            IndicatorItem(
                isSelected = iteration == currentPage,
                onAnimationFinished = {
                    scrollToPage(iteration + 1)
                },
            )
        }
    }
}

@Composable
fun IndicatorItem(
    isSelected: Boolean,
    onAnimationFinished: suspend () -> Unit,
) {
    val fillPercentageValue = remember {
        androidx.compose.animation.core.Animatable(initialValue = 0f)
    }

    // Keyed on isSelected. When selection moves away, the running animation is cancelled, and the
    // code then resets the fill to 0.
    LaunchedEffect(isSelected) {
        if (isSelected) {
            // Fills from 0 to 1 over 3 seconds at a constant rate. This sets the auto-advance
            // interval.
            val result = fillPercentageValue.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = 3000,
                    easing = LinearEasing,
                ),
            )
            // Only a completed animation advances the page. A cancelled one, for example when the
            // user swipes or taps a dot first, does not, because cancellation ends the effect
            // before this check.
            if (result.endReason == AnimationEndReason.Finished) {
                onAnimationFinished()
            }
        } else {
            // いわゆるリセットする意味で0に戻す
            fillPercentageValue.snapTo(0f)
        }
    }

    Box(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .width(16.dp)
            .height(4.dp)
            .clip(CircleShape)
            .background(LocalThemeColors.current.primary.copy(alpha = 0.2f)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(fillPercentageValue.value)
                .height(4.dp)
                .background(LocalThemeColors.current.primary),
        )
    }
}

/* Tab indicator that draws nothing for the given tab positions. */
internal val emptyTabIndicator: @Composable (List<*>) -> Unit = {}

/* Tab divider that draws nothing. */
internal val emptyTabDivider: @Composable () -> Unit = {}
