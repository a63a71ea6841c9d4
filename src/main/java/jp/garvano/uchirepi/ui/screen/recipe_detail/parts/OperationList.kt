/*
 * Draws a recipe's cooking steps as one vertical list, in the order of the given list. Each
 * OperationItem becomes a padded column holding its step text and then its images, followed by a
 * full-width divider image. An empty list draws nothing inside the outer column.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.LoadableImage
import model.OperationItem

@Composable
fun  OperationList (
    modifier: Modifier = Modifier,
    operations: List<OperationItem>
) {
    // Only this outer column takes the caller's modifier; it is not lazy, so every step is
    // composed at once, and it scrolls only if the caller's modifier adds scrolling.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The divider is emitted after every step, including the last, so three steps give three
        // dividers.
        operations.forEach { operation ->
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Filling the width keeps the text start-aligned at full width, rather than
                // letting the column's centering shrink-wrap and center a short step.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = operation.operation,
                    style = LocalThemeTypography.current.contentsS.copy(
                        color = LocalThemeColors.current.text
                    )
                )
                // Each image is padded 24dp from the title or the image above it. Every image of a
                // step gets the same description, built from operation.order, and loading and
                // error show the same gray placeholder.
                operation.imageUrls.forEach { imageUrl ->
                    LoadableImage(
                        url = imageUrl,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp)
                            .background(LocalThemeColors.current.background),
                        placeholderResId = R.drawable.img_placeholder_gray,
                        errorResId = R.drawable.img_placeholder_gray,
                        contentDescription = stringResource(R.string.recipe_detail_operation_image, operation.order)
                    )
                }
            }

            // The divider sits outside the 16dp-padded column, so it spans the outer column's full
            // width. Its description is null because it is decorative, and Crop scales it to fill
            // that width while cutting off any overflow.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = R.drawable.divider),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        }
    }
}
