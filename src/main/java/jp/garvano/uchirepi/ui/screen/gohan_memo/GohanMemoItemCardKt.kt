/*
 * Builds tappable list cards whose two public variants differ only in the leading image slot. One
 * uses a bundled drawable at 40dp; the other loads a URL into a 60dp image with rounded corners.
 * Both pass that slot, the title and the click handler into a shared frame. The frame draws a
 * themed card with a row holding the slot, a 12dp gap and the title.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.LoadableImage
import app.ui.theme.ProfileImageShape

/**
 * リソース画像用のカード
 */
@Composable
fun GohanMemoResourceItemCard(
    @DrawableRes resId: Int,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The bundled image is not clipped and has no description, so the title is the only text a
    // screen reader gets from the card.
    GohanMemoItemCardFrame(
        content = {
            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
            )
        },
        title = title,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * 画像URL用のカード
 */
@Composable
fun GohanMemoImageItemCard(
    imageUrl: String,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Loading and error both show the same gray placeholder, so a failed load looks the same as
    // one still in progress.
    GohanMemoItemCardFrame(
        content = {
            LoadableImage(
                url = imageUrl,
                modifier = Modifier
                    .size(60.dp)
                    .clip(ProfileImageShape.Round8),
                placeholderResId = R.drawable.img_placeholder_gray,
                errorResId = R.drawable.img_placeholder_gray
            )
        },
        title = title,
        onClick = onClick,
        modifier = modifier
    )
}

/**
 * カードの共通フレーム
 */
@Composable
fun GohanMemoItemCardFrame(
    content: @Composable () -> Unit,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes and places the Card, while the click handler is attached to the
    // inner Row.
    Card(
        modifier = modifier,
        shape = ProfileImageShape.Card,
        backgroundColor = LocalThemeColors.current.cardBackground,
        elevation = LocalThemeElevation.current.card
    ) {
        Row(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The slot picks its own size, and vertical centering keeps the title in line with
            // either the 40dp or the 60dp image.
            content()

            Spacer(Modifier.width(12.dp))

            // The text color is merged into a copy of the theme's card title style instead of
            // being passed as a separate argument.
            Text(
                text = title,
                style = LocalThemeTypography.current.cardTitle.copy(
                    color = LocalThemeColors.current.text
                )
            )
        }
    }
}
