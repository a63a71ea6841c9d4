/*
 * Shortcuts to the theme's CompositionLocals. colors, typography and elevations must be read
 * inside composition, while shapes returns the AppShapes object from any context.
 */
package jp.garvano.uchirepi.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.Elevation
import app.ui.theme.Typography

object AppTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalThemeColors.current
    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalThemeTypography.current
    val elevations: Elevation
        @Composable @ReadOnlyComposable get() = LocalThemeElevation.current
    val shapes: AppShapes get() = AppShapes
}
