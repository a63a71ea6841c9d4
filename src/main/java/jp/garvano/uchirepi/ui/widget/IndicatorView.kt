/*
 * Wraps some content in a Box and, while enabled is true, stacks a full-size tinted overlay on top
 * of it with a looping Lottie loading animation centred in it. The overlay takes touches itself,
 * so the content beneath cannot be tapped while loading.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import com.airbnb.lottie.compose.LottieCompositionSpec
import jp.garvano.uchirepi.R

/**
 * A custom progress bar composable.
 *
 * @param enabled 有効になっているかどうか
 * @param modifier その他の設定
 * @param color 背景の色
 * @param content 中央に表示するレイアウト
 *
 * @see LinearProgressIndicator
 */
@Composable
fun IndicatorView(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    color: Color = LocalThemeColors.current.overlay.copy(alpha = 0.8f),
    content: @Composable () -> Unit
) {
    // The composition is requested on every composition, whether or not enabled is true, so it can
    // already be loaded when the overlay appears.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.tasty_loading))
    Box(
        modifier = modifier
    ) {
        // Content is drawn first so that the overlay, as the later child of the Box, is painted
        // above it.
        content()
        if (enabled) {
            // fillMaxSize matches the outer Box, whose size comes from modifier and content; the
            // clickable with no indication absorbs taps without showing a ripple.
            Box(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { /* consume clicks */ }
                    )
                    .background(color),
                contentAlignment = Alignment.Center
            ) {
                // IterateForever keeps the animation looping for as long as the overlay is shown.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier
                        .size(110.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}
