/*
 * Draws a radio button on a Canvas: a white disc with a gray ring, plus a colored center dot whose
 * radius animates in when selected and out when not. Clicks are handled here only when onClick is
 * non-null; then the canvas gets radio-button selection semantics, an unbounded ripple and the
 * minimum touch size. With a null onClick it only draws, so a parent must handle the click.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

private val DotInsetDp = 12f
private val RippleRadiusDp = 24f
private val StrokeWidthDp = 2f
private val RadioSizeDp = 20f

/**
 * Outer radius of the drawn circle: 20 / 2 = 10 dp, half the 20 dp required size, so the white
 * disc fills the canvas.
 */
private val RadiusDp = RadioSizeDp / StrokeWidthDp
private val BorderWidthDp = StrokeWidthDp

@Composable
fun CustomRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = RadioButtonDefaults.colors()
) {
    // Tweens over 100 ms toward 6 dp (12 / 2) when selected and 0 dp otherwise; the draw block
    // reads it, so each animation frame redraws.
    val dotRadius by animateDpAsState(
        targetValue = if (selected) (DotInsetDp / 2).dp else 0.dp,
        animationSpec = tween(100),
        label = ""
    )

    val radioColor = colors.radioColor(enabled, selected)

    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.RadioButton,
                interactionSource = interactionSource,
                indication =
                ripple(bounded = false, radius = RippleRadiusDp.dp)
            )
        } else {
            Modifier
        }

    Canvas(
        modifier
            .then(
                if (onClick != null) {
                    Modifier.minimumInteractiveComponentSize()
                } else {
                    Modifier
                }
            )
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(StrokeWidthDp.dp)
            .requiredSize(RadioSizeDp.dp)
    ) {
        val strokeWidth = BorderWidthDp.dp.toPx()
        val radius = RadiusDp.dp.toPx()
        drawCircle(Color.White, radius = radius, style = Fill)
        // Stroked at radius 10 - 1 = 9 dp so that the 2 dp stroke, centred on the path, has its
        // outer edge at 10 dp, flush with the white disc.
        drawCircle(
            Color.Gray,
            radius = radius - strokeWidth / 2,
            style = Stroke(strokeWidth)
        )
        // Skipped only once the animation reaches 0, so the dot keeps drawing while it shrinks;
        // its drawn radius loses half a stroke, e.g. 6 - 1 = 5 dp when fully selected.
        if (dotRadius > 0.dp) {
            drawCircle(radioColor.value, radius = dotRadius.toPx() - strokeWidth / 2, style = Fill)
        }
    }
}
