/*
 * Supplies the app theme to composable content: the given colors and typography go into
 * composition locals for the app's own widgets, and their Material forms plus the shared shapes
 * configure MaterialTheme for standard widgets, so both read one source. Code outside
 * UchirepiTheme gets the defaults built by each local's factory.
 */
package jp.garvano.uchirepi.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.Elevation
import app.ui.theme.Typography

/**
 * Static locals: changing a provided value recomposes the whole provided subtree instead of only
 * the readers.
 */
public val LocalThemeColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors() }
public val LocalThemeTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { Typography() }
/**
 * UchirepiTheme does not provide this one, so readers under it get the factory's default
 * Elevation().
 */
public val LocalThemeElevation: ProvidableCompositionLocal<Elevation> = staticCompositionLocalOf { Elevation() }


@Composable
public fun UchirepiTheme(
    colors: AppColors = AppColors(),
    typography: Typography = Typography(),
    content: @Composable () -> Unit
) {
    //compose内でthemeの切り替えを良い感じに行う
    CompositionLocalProvider(
        LocalThemeColors provides colors,
        LocalThemeTypography provides typography,
    ) {
        // Nested inside the provider so content sees the custom locals and the Material values at
        // once.
        MaterialTheme(
            colors = colors.materialColors,
            typography = typography.materialTypography,
            shapes = AppShapes.shapes,
            content = content,
        )
    }
}
