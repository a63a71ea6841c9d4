/*
 * Draws a progress badge from three stacked 64dp layers: a faint circular track, a determinate
 * CircularProgressIndicator, and a 48dp filled circle holding the text "あと" above "N問". In a Box,
 * later children draw over earlier ones, so the order of these layers decides what ends up on top.
 * The caller supplies only the progress fraction and the remaining count. Colours and text style
 * come from the theme composition locals, so they follow whatever theme is provided above this
 * composable.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

private val LoadResultBottomPadding = 16.dp

/**
 * ロード後のUI
 *
 * 回答の進捗と残りの問題数を円形のバッジで表示する。
 *
 */
@Composable
internal fun SelectChildLoadResult(
    progress: Float,
    remainingCount: Int,
) {
    // Padding comes before background, so the white fill starts inside the 16dp margins, and
    // BottomEnd alignment pins every child to the same bottom-right corner so the layers overlap
    // exactly.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = LoadResultBottomPadding)
            .fillMaxWidth()
            .background(Color.White),
        contentAlignment = Alignment.BottomEnd
    ) {
        // 進捗インジケーターの下に敷く薄い円
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(
                    LocalThemeColors.current.progressTrack.copy(alpha = 0.1f), shape = CircleShape
                )
        )
        // progress is the fraction of the ring that is drawn, from 0f to 1f; for example 0.3f
        // draws 30% of the circle.
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier
                .width(64.dp)
                .height(64.dp)
                .background(Color.White),
            strokeWidth = 10.dp
        )
        // This 64dp box holds the badge over the indicator, at the same size and position, and
        // draws no background of its own, so the ring shows around the badge.
        Box(
            modifier = Modifier
                .size(64.dp)
        ) {
            // Centered in the 64dp layer, the 48dp badge leaves (64 − 48) / 2 = 8dp to each edge
            // of the indicator's bounds.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        LocalThemeColors.current.badgeBackground, shape = CircleShape
                    )
                    .align(Alignment.Center)
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "あと",
                        style = LocalThemeTypography.current.badgeLabel.copy(
                            color = LocalThemeColors.current.badgeText
                        )
                    )
                    // The count is printed as given, with no formatting or bounds; for example 5
                    // renders as 5問 under あと.
                    Text(
                        text = "${remainingCount}問",
                        style = LocalThemeTypography.current.badgeLabel.copy(
                            color = LocalThemeColors.current.badgeText
                        )
                    )
                }
            }
        }
    }
}
