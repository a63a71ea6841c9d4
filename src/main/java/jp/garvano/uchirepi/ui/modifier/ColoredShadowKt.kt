/*
 * Draws a shadow behind the content as a rounded rectangle the size of the content, using a
 * framework paint that carries a shadow layer in the chosen color. The draw lambda is remembered
 * on its inputs, so it is rebuilt only when a radius, offset or color changes, and drawBehind runs
 * it before the content itself is drawn.
 */
package jp.garvano.uchirepi.ui.modifier

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Modifier for a colored shadow
 */
fun Modifier.coloredShadow(
    color: Color,
    cornerRadius: Dp,
    alpha: Float,
    blurRadius: Dp,
    offsetY: Dp,
    offsetX: Dp = 0.dp
) = composed {
    val shadowColor = color.copy(alpha = alpha).toArgb()

    val drawShadow = remember<DrawScope.() -> Unit>(blurRadius, offsetX, offsetY, shadowColor, cornerRadius) {
        {
            this.drawIntoCanvas {
                val paint = Paint()
                paint.asFrameworkPaint().apply {
                    // Dp values become pixels at draw time using the DrawScope density; for
                    // example, 8.dp at density 2 gives a 16px blur.
                    setShadowLayer(
                        blurRadius.toPx(),
                        offsetX.toPx(),
                        offsetY.toPx(),
                        shadowColor
                    )
                }
                it.drawRoundRect(
                    0f,
                    0f,
                    this.size.width,
                    this.size.height,
                    cornerRadius.toPx(),
                    cornerRadius.toPx(),
                    paint
                )
            }
        }
    }
    this.drawBehind(drawShadow)
}
