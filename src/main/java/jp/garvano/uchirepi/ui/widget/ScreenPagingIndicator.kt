/*
 * Draws one fixed-size dot per page in a Row, colouring the dot at the 1-based currentPage with
 * activeColor and every other dot with inactiveColor.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import app.ui.theme.AppShapes

/**
 * 画面のページングを表現するインジケーター
 *
 * @param pageSize ページの数
 * @param currentPage 現在のページ位置(1スタート)
 * @param modifier [Modifier]
 * @param dotWidth ドット幅
 * @param dotHeight ドットの高さ
 * @param spacing ドット間のスペース
 * @param activeColor アクティブなドットの色
 * @param inactiveColor 非アクティブなドットの色
 */
@Composable
fun ScreenPagingIndicator(
    pageSize: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    dotWidth: Dp = 24.dp,
    dotHeight: Dp = 8.dp,
    spacing: Dp = 16.dp,
    activeColor: Color = LocalThemeColors.current.primary,
    inactiveColor: Color = LocalThemeColors.current.inactive,
) {
    // Both checks throw IllegalArgumentException during composition, and pageSize must be at least
    // 1, so zero pages is rejected.
    require(pageSize > 0) { "`pageSize` は 0 以上である必要がある" }
    require(currentPage in 1..pageSize) { "`currentPage`は 1 以上 `pageSize` 以下である必要がある" }

    // spacedBy puts spacing only between dots, so 3 default dots span 3×24 + 2×16 = 104dp wide.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top,
    ) {
        // index is 0-based, so with pageSize 3 and currentPage 2 only the middle dot (index 1) is
        // active.
        repeat(pageSize) { index ->
            val color = if (index + 1 == currentPage) activeColor else inactiveColor
            Spacer(
                modifier = Modifier
                    .size(dotWidth, dotHeight)
                    .background(color, AppShapes.indicator),
            )
        }
    }
}
