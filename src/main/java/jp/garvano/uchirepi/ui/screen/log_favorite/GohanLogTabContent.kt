/*
 * Renders the gohan log tab as a clickable pill with a pot icon and a bold title, outlined only
 * while the shared selectedTab state equals GOHAN_LOG_SCREEN. The composable reads selectedTab but
 * never assigns it. A click forwards GOHAN_LOG_SCREEN to onTabSelected, and any change that
 * callback makes to the state triggers the recomposition that toggles the outline. Theme colors
 * and the tab text style are read from the LocalThemeColors and LocalThemeTypography composition
 * locals.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.modifier.safeClickable
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import app.ui.theme.TabShape

/**
 * Content of the gohan log tab.
 */
@Composable
private fun GohanLogTabContent(
    selectedTab: MutableState<TabScreen>,
    onTabSelected: (TabScreen) -> Unit
) {
    // Outer frame clipped to the tab shape
    Box(
        modifier = Modifier
            .background(Color.Transparent)
            .clip(TabShape)
            .fillMaxSize()
    ) {
        // Border is only shown while this tab is selected
        val isSelected = selectedTab.value == TabScreen.GOHAN_LOG_SCREEN

        // The background and the TabShape border come before clip(CircleShape) in the chain, so
        // they are not cut to the circle, while the click handling and padded content after the
        // clip are drawn within it.
        Box(
            modifier = Modifier
                .background(LocalThemeColors.current.tabBackground)
                .border(
                    2.dp,
                    if (isSelected) {
                        // When selected, the outline uses the theme's selected-content color at
                        // 2dp. When not selected, the same border is painted transparent and
                        // cannot be seen.
                        LocalThemeColors.current.tabContentColorSelected
                    } else {
                        Color.Transparent
                    },
                    TabShape
                )
                .clip(CircleShape)
                .safeClickable {
                    // Always reports GOHAN_LOG_SCREEN, whether or not this tab is already the
                    // selected one.
                    onTabSelected(TabScreen.GOHAN_LOG_SCREEN)
                }
                .fillMaxSize()
                .padding(12.dp, 8.dp, 12.dp, 8.dp) // start, top, end, bottom
        ) {
            // After the 12dp start/end and 8dp top/bottom insets, the full-width row centers the
            // icon, the 2dp spacer and the title together, aligned on their vertical centers.
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // 1. ICON
                Image(
                    painter = painterResource(R.drawable.ic_pot),
                    contentDescription = null,
                )

                // 2. space
                Spacer(modifier = Modifier.width(2.dp))

                // 3. title
                Text(
                    text = stringResource(R.string.gohan_log_screen_tag_title),
                    color = when (isSelected) {
                        true -> LocalThemeColors.current.tabText
                        false -> LocalThemeColors.current.tabText
                    },
                    fontWeight = FontWeight.Bold,
                    style = LocalThemeTypography.current.tabStyle.copy(
                        color = LocalThemeColors.current.tabLabel,
                    )
                )
            }
        }
    }
}
