/*
 * Shows a question label in the theme's contentsS style, recolored to the theme text color, then
 * emits the caller's content right after it, with no container of its own.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

@Composable
fun Question(
    text: String,
    content: @Composable () -> Unit
) {
    val typography = LocalThemeTypography.current
    val colors = LocalThemeColors.current

    Text(
        text = text,
        style = typography.contentsS.copy(
            color = colors.textColor
        )
    )
    content()
}
