/*
 * Emits the two Tab children of the TabRow, gohan log first and favorite second, and each one
 * passes its own TabScreen to onTabSelected. The selection flags are worked out again from the
 * shared state on every recomposition. The same state object is passed down so that each tab's
 * content can colour itself.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.foundation.background
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

import app.ui.theme.RoundedShape

@Suppress("FunctionName")
@Composable
internal fun TabLayoutPreTabs(
    onTabSelected: (TabScreen) -> Unit,
    selectedTab: MutableState<TabScreen>,
) {
    val isGohanLogSelected = selectedTab.value == TabScreen.GOHAN_LOG_SCREEN
    // The Tab's selected flag and the content's colouring both read selectedTab, so they stay in
    // step after onTabSelected updates it.
    Tab(
        selected = isGohanLogSelected,
        onClick = { onTabSelected(TabScreen.GOHAN_LOG_SCREEN) },
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape)
            .clip(RoundedShape),
    ) {
        tabLayoutPreGohanLogTab(selectedTab)
    }
    val isFavoriteSelected = selectedTab.value == TabScreen.FAVORITE_SCREEN
    Tab(
        selected = isFavoriteSelected,
        onClick = { onTabSelected(TabScreen.FAVORITE_SCREEN) },
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape)
            .clip(RoundedShape),
    ) {
        tabLayoutPreFavoriteTab(selectedTab)
    }
}
