/*
 * Two round avatar images: one loaded from a URL, with a gray placeholder shown while loading and
 * on error, and one that shows only that gray placeholder. Both apply clip before clickable, so
 * the press ripple stays within the circle.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import jp.garvano.uchirepi.R

/** Round avatar image loaded from the url in text; a null onClick makes a tap do nothing. */
@Composable
fun AvatarIcon(
    modifier: Modifier = Modifier,
    text: String,
    enabledClick: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // AvatarIconOnClick builds the click handler from onClick, and enabledClick false turns
    // clicking off entirely.
    LoadableImage(
        url = text,
        modifier = modifier
            .clip(CircleShape)
            .clickable(enabled = enabledClick, onClick = AvatarIconOnClick(onClick)),
        placeholderResId = R.drawable.img_placeholder_gray,
        errorResId = R.drawable.img_placeholder_gray,
    )
}

/** Placeholder avatar for a user without a profile. */
@Composable
fun AnonymousAvatarIcon(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Unlike AvatarIcon, clickable is always enabled here; ContentScale.Crop fills the clipped
    // bounds.
    Image(
        painter = painterResource(R.drawable.img_placeholder_gray),
        contentDescription = null,
        modifier = modifier
            .clip(CircleShape)
            .clickable(onClick = AnonymousAvatarIconOnClick(onClick)),
        contentScale = ContentScale.Crop,
    )
}
