/*
 * Two favorite toggles that keep no state of their own. Each one picks one of two drawables from
 * the Boolean its caller passes, and reports taps through a callback with no arguments. The caller
 * owns the flag, so it must flip the flag and recompose before the icon changes. The detail
 * variant also puts a centered label under the icon.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.modifier.safeClickable
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

@Composable
fun DetailFavoriteButton(
    selected: Boolean,
    onSelectedChange: () -> Unit,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier
) {
    // The caller's modifier comes first and the click handler is added after it, so the whole box
    // is the tap target, label included.
    Box(
        modifier =
            modifier.safeClickable {
                onSelectedChange()
            }
    ) {
        // For example, selected = true picks the favorite drawable and false picks the no-favorite
        // one. A tap that leaves the flag unchanged keeps the same icon.
        val imageResId =
            if (selected) {
                R.drawable.img_detail_favorite_icon
            } else {
                R.drawable.img_detail_no_favorite_icon
            }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.None draws the drawable at its own size, with no scaling to
            // imageModifier's bounds. The null contentDescription gives the icon no accessibility
            // label, so the text below is the only readable label.
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.None
            )
            // The theme's footnote style is copied, and only its color is replaced with
            // textPrimary.
            Text(
                text = stringResource(id = R.string.favorite_detail_button_text),
                textAlign = TextAlign.Center,
                style = LocalThemeTypography.current.footnote.copy(color = LocalThemeColors.current.textPrimary)
            )
        }
    }
}

@Composable
fun FavoriteButton(
    isFavorite: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier
) {
    // The order matters: the circle clip comes before safeClickable, so anything the click
    // modifier draws is clipped to the circle.
    Box(
        modifier =
            modifier
                .clip(CircleShape)
                .safeClickable {
                    onClick()
                }
    ) {
        // This uses the same unscaled drawing and null description as the detail icon, but it has
        // no label, so this button carries no text for accessibility.
        Image(
            painter =
                painterResource(
                    id =
                        if (isFavorite) {
                            R.drawable.img_favorite_icon
                        } else {
                            R.drawable.img_favorite_no_selected_icon
                        }
                ),
            contentDescription = null,
            modifier = iconModifier,
            contentScale = ContentScale.None
        )
    }
}
