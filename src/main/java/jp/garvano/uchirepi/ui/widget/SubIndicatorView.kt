/*
 * Shows a loading overlay above arbitrary content. Content is always composed first, and while
 * visible is true a full-size box tinted with backgroundColor is stacked over it. That box holds a
 * looping Lottie animation, loaded from a raw resource and placed at its top centre. The caller's
 * modifier styles only that overlay box.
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
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors

@Composable
fun SubIndicatorView(
    visible: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalThemeColors.current.overlay.copy(alpha = 0.8f),
    content: @Composable () -> Unit,
) {
    // Requested regardless of visible, so the remembered composition is ready when the overlay
    // appears.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.tasty_loading),
    )

    Box {
        // 一番下地のレイヤーとしてcontentを追加
        content()

        // When false, only content is emitted and the overlay leaves composition.
        if (visible) {
            // Its clickable is disabled, shows no indication and has an empty handler.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = false,
                        onClick = {},
                    )
                    .background(color = backgroundColor),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Fixed at 110dp, it loops forever until visible turns false.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(110.dp),
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
    }
}
