/*
 * Draws an empty-state screen: a box filling the space centers a full-width image, and the caption
 * drawn after it sits on top. The optional highlight goes to withHighlights, and the text style
 * and color come from the theme locals.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import format.withHighlights
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

@Composable
public fun EmptyView(modifier: Modifier = Modifier, text: String, highlight: String? = null) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Decorative, so there is no content description for accessibility.
        Image(
            painter = painterResource(id = R.drawable.img_obon_s),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
        )
        // Outside UchirepiTheme these locals fall back to their default typography and colors.
        Text(
            text.withHighlights(highlight),
            textAlign = TextAlign.Center,
            style = LocalThemeTypography.current.captionXS.copy(
                color = LocalThemeColors.current.text
            ),
        )
    }
}
