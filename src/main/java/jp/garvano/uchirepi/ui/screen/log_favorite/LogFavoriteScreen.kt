/*
 * Builds a two-tab screen that switches between a favorites view and the GohanLogScreen view.
 * LogFavoriteScreen hands its recipe callback to TabScreen, which wraps TabLayout in a
 * ReloadableView and a Scaffold. TabLayout keeps the selected tab in remembered state. The
 * clickable labels write that state, and the content box below recomposes with the matching
 * screen. The recipe callback reaches only the GohanLogScreen branch, and TabLayoutPre repeats the
 * tab row with placeholder content for the preview.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.ui.screen.favorite.FavoriteScreen
import jp.garvano.uchirepi.ui.screen.gohan_log.GohanLogScreen
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalAppColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography as LocalAppTypography
import jp.garvano.uchirepi.ui.widget.ReloadableView

import app.ui.theme.RoundedShape

/**
 * Forwards the recipe callback unchanged to GohanLogScreen and adds no layout of its own.
 */
@Composable
fun GohanLogScreenContent(
    expandRecipeDetail: (RecipeId) -> Unit,
) {
    GohanLogScreen(
        expandRecipeDetail = expandRecipeDetail,
    )
}

/**
 * Takes no callback, so recipe selection in the favorites tab does not reach expandRecipeDetail
 * through this path.
 */
@Composable
fun FavoriteScreenContent() {
    FavoriteScreen()
}

@Composable
fun TabLayout(
    expandRecipeDetail: (RecipeId) -> Unit,
) {
    // Starts on FAVORITE_SCREEN. remember keeps the choice across recompositions but not after
    // TabLayout leaves the composition, so the choice goes back to FAVORITE_SCREEN when TabLayout
    // is composed again.
    val tab = remember {
        mutableStateOf(TabScreen.FAVORITE_SCREEN)
    }

    val onTabSelected: (TabScreen) -> Unit = { screen ->
        tab.value = screen
    }

    Box(
        modifier = Modifier
            .background(LocalAppColors.current.background)
            .padding(start = 20.dp, top = 24.dp, end = 20.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(
            modifier = Modifier
                .background(Color.Transparent),
        ) {
            // selectedTabIndex is the enum ordinal, so the order of the Tab children here is
            // assumed to follow the declaration order of the TabScreen values. clip comes before
            // background so the tint of the main color at 0.1 alpha is rounded. padding comes
            // after background, so the 12dp above and below sit inside the tinted 48dp bar,
            // leaving 24dp for the labels.
            TabRow(
                selectedTabIndex = tab.value.ordinal,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedShape)
                    .background(
                        LocalAppColors.current.main.copy(alpha = 0.1f)
                    )
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                backgroundColor = Color.Transparent,
                indicator = {},
                divider = {},
            ) {
                // The tabs themselves are disabled; selection is handled by their content.
                Tab(
                    selected = tab.value == TabScreen.FAVORITE_SCREEN,
                    onClick = {},
                    modifier = Modifier
                        .background(Color.Transparent)
                        .clip(RoundedShape)
                        .padding(start = 4.dp, end = 8.dp),
                    enabled = false,
                ) {
                    // Only the text bounds respond to taps; the 4dp and 8dp padding around the
                    // label inside the tab does not.
                    Text(
                        text = "お気に入り",
                        modifier = Modifier.clickable {
                            onTabSelected(TabScreen.FAVORITE_SCREEN)
                        },
                    )
                }
                // Its 8dp start padding plus the previous tab's 8dp end padding puts 16dp between
                // the two labels, while the outer edges get 4dp each.
                Tab(
                    selected = tab.value == TabScreen.GOHAN_LOG_SCREEN,
                    onClick = {},
                    modifier = Modifier
                        .background(Color.Transparent)
                        .clip(RoundedShape)
                        .padding(start = 8.dp, end = 4.dp),
                    enabled = false,
                ) {
                    Text(
                        text = "ごはんログ",
                        modifier = Modifier.clickable {
                            onTabSelected(TabScreen.GOHAN_LOG_SCREEN)
                        },
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalAppColors.current.background),
            ) {
                // Only the selected screen is composed. Switching tabs drops the other one, so any
                // state it holds with remember is rebuilt when the user returns.
                when (tab.value) {
                    TabScreen.GOHAN_LOG_SCREEN -> GohanLogScreenContent(
                        expandRecipeDetail = expandRecipeDetail,
                    )
                    TabScreen.FAVORITE_SCREEN -> FavoriteScreenContent()
                }
            }
        }
    }
}

@Composable
fun TabScreen(
    expandRecipeDetail: (RecipeId) -> Unit,
) {
    // The first three positional arguments are fixed here, and statusBarsPadding keeps the content
    // below the system status bar.
    ReloadableView(
        false,
        false,
        {},
        Modifier.statusBarsPadding(),
    ) {
        // topBar is empty and the content lambda does not use the padding Scaffold passes in, so
        // TabLayout lays out from the top of the scaffold.
        Scaffold(
            topBar = {},
        ) {
            TabLayout(
                expandRecipeDetail = expandRecipeDetail,
            )
        }
    }
}

/**
 * Entry point. onRecipeSelected is passed on as expandRecipeDetail and ends up only in the
 * GohanLogScreen branch.
 */
@Composable
fun LogFavoriteScreen(
    onRecipeSelected: (RecipeId) -> Unit,
) {
    TabScreen(
        expandRecipeDetail = onRecipeSelected,
    )
}

/**
 * Preview copy of the tab row with the labels in the opposite order. It starts on GOHAN_LOG_SCREEN
 * and shows placeholder text instead of either screen, so it renders without either screen's
 * dependencies.
 */
@Composable
@Preview
fun TabLayoutPre() {
    val tab = remember {
        mutableStateOf(TabScreen.GOHAN_LOG_SCREEN)
    }

    val onTabSelected: (TabScreen) -> Unit = {
        tab.value = it
    }

    Box(
        modifier = Modifier
            .background(LocalAppColors.current.background)
            .padding(start = 20.dp, top = 24.dp, end = 20.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Spacer(modifier = Modifier.size(100.dp))

        Column {
            TabRow(
                selectedTabIndex = tab.value.ordinal,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedShape)
                    .background(
                        LocalAppColors.current.main.copy(alpha = 0.1f)
                    )
                    .padding(horizontal = 8.dp, vertical = 12.dp),
                backgroundColor = Color.Transparent,
                indicator = {},
                divider = {},
            ) {
                // Unlike the tabs in TabLayout, these tabs carry no padding or clip modifiers, so
                // their spacing comes from the Tab defaults.
                Tab(
                    selected = tab.value == TabScreen.GOHAN_LOG_SCREEN,
                    onClick = {},
                    enabled = false,
                ) {
                    Text(
                        text = "ごはんログ",
                        modifier = Modifier.clickable {
                            onTabSelected(TabScreen.GOHAN_LOG_SCREEN)
                        },
                    )
                }
                Tab(
                    selected = tab.value == TabScreen.FAVORITE_SCREEN,
                    onClick = {},
                    enabled = false,
                ) {
                    Text(
                        text = "お気に入り",
                        modifier = Modifier.clickable {
                            onTabSelected(TabScreen.FAVORITE_SCREEN)
                        },
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalAppColors.current.background),
            ) {
                // Placeholder body in the theme's body style; it is the same whichever tab is
                // selected.
                Text(text = "スクリーン", style = LocalAppTypography.current.body)
            }
        }
    }
}
