/*
 * Draws the inside of the gohan-log tab, which is the tab selected at first, with a pot icon and a
 * bold title in a rounded, bordered box. It compares the shared state with GOHAN_LOG_SCREEN only
 * to pick colours, and leaves clicks to the enclosing Tab. Its layout matches the favorite tab
 * except for 16 dp horizontal padding and an extra clip on the icon row.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ui.theme.RoundedShape

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors

@Composable
@Suppress("FunctionName")
fun tabLayoutPreGohanLogTab(selectedTab: MutableState<TabScreen>) {
    // Because it is drawn before the clip, the white rectangle covers the full bounds behind the
    // rounded corners, while everything inside is clipped to the rounded shape.
    Box(
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape)
            .clip(RoundedShape),
    ) {
        // 選択時外観
        Box(
            Modifier
                .background(color = LocalThemeColors.current.tabBackground, shape = RectangleShape)
                .border(
                    width = 2.dp,
                    color = if (selectedTab.value == TabScreen.GOHAN_LOG_SCREEN) {
                        LocalThemeColors.current.primary
                    } else {
                        // When the tab is not selected, a white border blends the outline into the
                        // outer white backdrop.
                        Color.White
                    },
                    shape = RoundedShape,
                )
                .clip(RoundedShape)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        ) {
            // Unlike the favorite tab's row, this row is also clipped to the rounded shape, so the
            // icon and title are cut to a rounded outline of the row's own bounds.
            Row(
                modifier = Modifier.clip(RoundedShape),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_pot),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = stringResource(id = R.string.gohan_log_screen_tag_title),
                    color = if (selectedTab.value == TabScreen.GOHAN_LOG_SCREEN) {
                        // The title uses the same selection test as the border, so both take the
                        // primary colour together.
                        LocalThemeColors.current.primary
                    } else {
                        Color.DarkGray
                    },
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
