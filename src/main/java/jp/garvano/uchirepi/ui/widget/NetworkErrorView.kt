/*
 * Shows a network error screen in a horizontally centered column: an image, a title and a
 * description from string resources, and a retry button. Text styles come from the theme
 * composition locals, with the theme text color applied on top. The only callback, onRetryClick,
 * runs when the button is clicked.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

/**
 * painter defaults to the error drawable. The image is decorative, so it has no content
 * description, and it is inset 40dp on both sides.
 */
@Composable
fun NetworkErrorView(
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(R.drawable.img_error),
    onRetryClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
        )

        // Top padding sets the gaps between the parts: 24dp above the title, 16dp above the
        // description and 32dp above the button.
        Text(
            text = stringResource(R.string.network_error_title),
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp),
            style = LocalThemeTypography.current.contentsMBold
                .copy(color = LocalThemeColors.current.textColor)
        )
        Text(
            text = stringResource(R.string.network_error_description),
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            style = LocalThemeTypography.current.captionXS
                .copy(color = LocalThemeColors.current.textColor)
        )

        CommonMainButton(
            modifier = Modifier
                .padding(top = 32.dp),
            text = stringResource(R.string.network_error_button),
            onClick = { onRetryClick() }
        )
    }
}
