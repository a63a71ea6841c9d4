/*
 * Keeps the selected tab in remembered state, starting on the gohan-log tab, and hands it with a
 * setter to TabLayoutPreTabs inside a TabRow.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

@Suppress("FunctionName")
@Composable
internal fun TabLayoutPre(
    onRecipeSelected: (RecipeId) -> Unit,
) {
    val selectedTab = remember { mutableStateOf(TabScreen.GOHAN_LOG_SCREEN) }
    val onTabSelected: (TabScreen) -> Unit = remember {
        { screen -> selectedTab.value = screen }
    }

    // TabRow places its indicator under the child at this index, so TabScreen's ordinals must
    // follow the order in which TabLayoutPreTabs emits its tabs.
    TabRow(selectedTabIndex = selectedTab.value.ordinal) {
        TabLayoutPreTabs(
            onTabSelected = onTabSelected,
            selectedTab = selectedTab,
        )
    }
}
