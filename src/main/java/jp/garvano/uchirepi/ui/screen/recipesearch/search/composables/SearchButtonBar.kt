/*
 * Draws the search footer: a rounded bar with a theme-coloured background and a small shadow,
 * holding one main button that submits the search. The caller decides when the button is enabled
 * and can pass footerPadding, which the bar's background still covers.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.widget.CommonMainButton
import app.ui.theme.AppShapes

/**
 * Search Button Bar
 *
 * @param onSearchClick called when the search button is clicked
 * @param enabled whether the search button is enabled
 * @param modifier Modifier
 * @param footerPadding padding around the button
 */
@Suppress("LongMethod")
@Composable
internal fun SearchButtonBar(
    onSearchClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    footerPadding: PaddingValues = PaddingValues()
) {
    // Modifier order matters here: the shadow comes first with clip false so it draws outside the
    // bar's shape, the background then fills that shape, the clip trims content to it, and
    // footerPadding comes last so the background also spans the padded area.
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = modifier
            .shadow(
                elevation = LocalThemeElevation.current.small,
                shape = AppShapes.bar.large,
                clip = false
            )
            .background(
                color = LocalThemeColors.current.background,
                shape = AppShapes.bar.large
            )
            .clip(AppShapes.bar.large)
            .padding(footerPadding)
    ) {
        // The label comes from a string resource, and this 12dp vertical padding is added inside
        // footerPadding, so the bar's height is at least 24dp plus the button and the footer
        // padding.
        CommonMainButton(
            text = stringResource(R.string.recipe_search_submit),
            onClick = onSearchClick,
            enabled = enabled,
            modifier = Modifier.padding(vertical = 12.dp)
        )
    }
}
