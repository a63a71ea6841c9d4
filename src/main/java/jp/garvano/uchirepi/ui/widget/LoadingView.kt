/*
 * Shows an overlay, sized by the caller's modifier, that blocks touches to the content beneath,
 * tints it with a translucent color and loops a Lottie loading animation from a raw resource at a
 * fixed 110 dp.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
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
import com.airbnb.lottie.compose.rememberLottieComposition
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors

/**
 * The default color is the theme's visible color at 80% alpha.
 */
@Composable
fun LoadingView(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = LocalThemeColors.current.visible.copy(alpha = 0.8f),
    padding: PaddingValues = PaddingValues(0.dp),
    alignment: Alignment = Alignment.Center
) {
    // When disabled, nothing is emitted, so touches pass through and the remembered composition is
    // dropped, to be loaded again on re-enable.
    if (!enabled) return

    // Click blocking and background come before padding, so the padded area is also tinted and
    // blocks touches, while padding only insets the animation.
    Box(
        modifier = modifier
            // Swallows clicks so touches don't reach the content underneath.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { }
            .background(color)
            .padding(padding),
        contentAlignment = alignment
    ) {
        // Until parsing finishes, composition is null and nothing is drawn.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.tasty_loading))
        // Int.MAX_VALUE iterations keeps the animation repeating while shown.
        LottieAnimation(
            composition,
            modifier = Modifier.size(110.dp),
            iterations = Int.MAX_VALUE
        )
    }
}
