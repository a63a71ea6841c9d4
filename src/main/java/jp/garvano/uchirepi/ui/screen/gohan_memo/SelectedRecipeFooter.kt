/*
 * Draws a footer for the chosen recipe: a full-width decorative image on top, then a themed panel
 * with a caption title and a row pairing the recipe's thumbnail with its name. Colors and
 * typography come from the theme composition locals read at the start of the composable. The
 * caller's modifier applies only to the outer column; every inner modifier is fixed here.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.LoadableImage

@Composable
fun SelectedRecipeFooter(
    selectedRecipeItem: RoomRecipeItem,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThemeColors.current
    val typography = LocalThemeTypography.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The image is decorative, so a null contentDescription keeps accessibility services from
        // announcing it; Crop fills the full width and trims any overflow instead of leaving empty
        // bands.
        Image(
            painter = painterResource(id = R.drawable.ic_obon_trimming_flip2),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )

        // The background is applied before the paddings, so the colored area also covers the
        // padded space. navigationBarsPadding comes last and adds the system navigation bar inset
        // on top of the 16dp bottom padding, which keeps the content clear of that bar.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(colors.background)
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 16.dp)
                    .navigationBarsPadding(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(R.string.select_recipe_footer_title),
                style = typography.captionXSBold.copy(color = colors.textPrimary),
            )

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The thumbnail is clipped to a 48dp square with 16dp rounded corners. The same
                // gray placeholder is used while loading and on error, so a failed load looks the
                // same as a pending one.
                LoadableImage(
                    url = selectedRecipeItem.recipe.thumbnailUrl,
                    modifier =
                        Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(16.dp)),
                    placeholderResId = R.drawable.img_placeholder_gray,
                    errorResId = R.drawable.img_placeholder_gray,
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Long recipe names wrap to at most two lines and end in an ellipsis, so the row
                // never grows past two lines of text.
                Text(
                    text = selectedRecipeItem.recipe.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.captionXXSBold.copy(color = colors.textPrimary),
                )
            }
        }
    }
}
