/*
 * Draws the inside of the favorite tab: an icon and a bold title in a rounded, bordered box. It
 * only reads the shared selected-tab state to choose colours and never writes it, so clicks are
 * left to the enclosing Tab. When FAVORITE_SCREEN is selected, the border and the title take the
 * theme primary colour. Otherwise the border is white and the title dark gray.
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
fun tabLayoutPreFavoriteTab(selectedTab: MutableState<TabScreen>) {
    // The white rectangle is drawn before the clip, so it fills the full bounds and shows behind
    // the rounded corners, while the content inside is clipped to the rounded shape.
    Box(
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape)
            .clip(RoundedShape),
    ) {
        // The tab background goes down first, then the 2 dp border and the clip; padding comes
        // last, so the 12 dp horizontal and 8 dp vertical insets sit inside the border.
        Box(
            Modifier
                .background(color = LocalThemeColors.current.tabBackground, shape = RectangleShape)
                .border(
                    width = 2.dp,
                    color = if (selectedTab.value == TabScreen.FAVORITE_SCREEN) {
                        LocalThemeColors.current.primary
                    } else {
                        // When the tab is not selected, the border matches the white backdrop, so
                        // only the selected tab gets a coloured outline.
                        Color.White
                    },
                    shape = RoundedShape,
                )
                .clip(RoundedShape)
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_favorites),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = stringResource(id = R.string.favorite_screen_title),
                    color = if (selectedTab.value == TabScreen.FAVORITE_SCREEN) {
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
