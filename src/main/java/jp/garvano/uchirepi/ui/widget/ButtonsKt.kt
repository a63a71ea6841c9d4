/*
 * Themed Compose buttons that share one look. CommonMainButton and CommonMainDetailButton hand
 * their arguments to CommonMainFreeWidthButton and only add a width limit, plus an optional
 * leading slot for the detail variant. Colors, shapes and text styles come from the
 * LocalThemeColors and LocalThemeTypography composition locals and AppShapes, read at composition
 * time. The text buttons let callers override color and style, with theme values as defaults. The
 * icon buttons build a clipped, clickable Box instead of a material button. ClickableTextButton
 * has no click handler, so its click must come from the caller's modifier.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppShapes
import jp.garvano.uchirepi.ui.modifier.coloredShadow
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

@Composable
fun CommonMainButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The width limit is applied before fillMaxWidth, so the button fills the space it gets but
    // stops at 256dp. In a 360dp-wide parent it is 256dp wide, and in a 200dp parent it is 200dp.
    CommonMainFreeWidthButton(
        onClick = onClick,
        text = text,
        modifier = modifier.widthIn(max = 256.dp).fillMaxWidth(),
        enabled = enabled
    )
}

@Composable
fun CommonMainDetailButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    composableFunction: @Composable () -> Unit = {}
) {
    // The row fills the width with its own modifier, and the caller's modifier goes to the button
    // instead. Padding or other modifiers passed in therefore shape only the button, not the slot.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The slot is laid out to the left of the button. With the default empty lambda, the row
        // holds only the button, aligned to the start.
        composableFunction()

        CommonMainFreeWidthButton(
            onClick = onClick,
            text = text,
            modifier = modifier.widthIn(max = 256.dp).fillMaxWidth(),
            enabled = enabled
        )
    }
}

/**
 * 枠線と影付きの主要アクションボタン（幅は呼び出し側で指定）
 */
@Composable
fun CommonMainFreeWidthButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val localColors = LocalThemeColors.current
    // Disabled uses the same background as enabled, so disabling changes only the text color, to
    // the theme's border color.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = localColors.background,
        contentColor = localColors.textPrimary,
        disabledBackgroundColor = localColors.background,
        disabledContentColor = localColors.border
    )

    val shape = AppShapes.medium

    // Both the 2dp border and the coloredShadow tint switch on enabled. They use
    // actionSecondaryStroke and primary when enabled, and actionSecondary for both when disabled.
    // The height is fixed at 48dp after the caller's modifier.
    OutlinedButton(
        onClick = onClick,
        shape = shape,
        border = BorderStroke(
            2.dp,
            if (enabled) localColors.actionSecondaryStroke else localColors.actionSecondary
        ),
        colors = buttonColors,
        enabled = enabled,
        modifier = modifier
            .height(48.dp)
            .coloredShadow(
                if (enabled) localColors.primary else localColors.actionSecondary,
                32.dp,
                0.1f,
                4.dp,
                4.dp
            )
    ) {
        // The label is centered and always uses headerMBold. Unlike the text buttons, its style
        // cannot be overridden.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = LocalThemeTypography.current.headerMBold
        )
    }
}

@Composable
fun CommonMainTextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalThemeTypography.current.headerMBold,
    // 文字色は外から指定可能 (デフォルトはテーマのPrimary)
    color: Color = LocalThemeColors.current.primary,
    disabledColor: Color = LocalThemeColors.current.border
) {
    // デザイン定義: 背景は透明で、指定スタイルで表示する
    val buttonColors = ButtonDefaults.textButtonColors(
        contentColor = color,
        disabledContentColor = disabledColor
    )

    // The caller's modifier comes first, so a height set there takes precedence over the 48dp
    // applied here.
    TextButton(
        onClick = onClick,
        enabled = enabled,
        colors = buttonColors,
        modifier = modifier.height(48.dp)
    ) {
        Text(
            text = text,
            style = textStyle
        )
    }
}

/**
 * This mirrors CommonMainTextButton with smaller defaults: the contentsS style, textPrimary color
 * and a 44dp height.
 */
@Composable
fun CommonSubTextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalThemeTypography.current.contentsS,
    // 文字色は外から指定可能 (デフォルトはテーマのTextPrimary)
    color: Color = LocalThemeColors.current.textPrimary,
    disabledColor: Color = LocalThemeColors.current.border
) {
    // デザイン定義: 背景は透明で、指定スタイルで表示する
    val buttonColors = ButtonDefaults.textButtonColors(
        contentColor = color,
        disabledContentColor = disabledColor
    )

    TextButton(
        onClick = onClick,
        enabled = enabled,
        colors = buttonColors,
        modifier = modifier.height(44.dp)
    ) {
        Text(
            text = text,
            style = textStyle
        )
    }
}

@Composable
fun UchirepiIconButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = LocalThemeColors.current

    // Clipping comes before background and clickable, so both the fill and the ripple stay inside
    // the medium shape. The interaction source is remembered so it survives recomposition. When
    // enabled is false, the box ignores clicks but is still drawn.
    Box(
        modifier = modifier
            .size(36.dp)
            .clip(AppShapes.medium)
            .background(colors.background) // 背景色
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, color = colors.actionSecondaryStroke),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The padding leaves the icon 16dp by 24dp inside the 36dp box (36 − 2·10 and 36 − 2·6).
        // The tint follows the same enabled colors as the border of the main button.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            tint = if (enabled) colors.actionSecondaryStroke else colors.actionSecondary
        )
    }
}

/**
 * This is a 20dp version with the small shape. Its ripple uses the default color instead of
 * actionSecondaryStroke.
 */
@Composable
fun UchirepiSmallIconButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = LocalThemeColors.current

    Box(
        modifier = modifier
            .size(20.dp)
            .clip(AppShapes.small)
            .background(colors.background) // 背景色
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The padding leaves the icon 12dp by 16dp inside the 20dp box (20 − 2·4 and 20 − 2·2).
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            tint = if (enabled) colors.actionSecondaryStroke else colors.actionSecondary
        )
    }
}

/**
 * Text button look with a content slot and no onClick: the click comes from the modifier.
 */
@Composable
fun ClickableTextButton(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The caller's modifier comes before the 44dp height and 8dp padding. A clickable inside it
    // therefore covers the padded area as well. The content lambda runs directly in the row's
    // RowScope.
    Row(
        modifier = modifier
            .height(44.dp)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
