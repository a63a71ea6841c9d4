/*
 * Renders a full-size, horizontally centred error screen with an image, a title, a description and
 * a retry button, stacked top to bottom. All texts come from string resources and take their
 * colours from the theme. Only the button reacts to input, forwarding each click to onRetryClick.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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

@Composable
fun SubNetworkErrorView(
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(id = R.drawable.img_tag_recipe_loading_error),
    onRetryClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the image. fillMaxWidth(1.0f)
        // followed by 40dp horizontal padding draws it at the full width minus 80dp.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(horizontal = 40.dp)
        )
        // Padding adds 24dp above and 16dp per side. The theme title style is copied with only its
        // colour replaced.
        Text(
            text = stringResource(id = R.string.network_error_title),
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp),
            style = LocalThemeTypography.current.title.copy(
                color = LocalThemeColors.current.text
            )
        )
        // Same spacing as the title, differing only in using the body style.
        Text(
            text = stringResource(id = R.string.network_error_description),
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp),
            style = LocalThemeTypography.current.body.copy(
                color = LocalThemeColors.current.text
            )
        )
        // Adds 32dp above the button. The lambda reads onRetryClick when clicked.
        CommonMainButton(
            modifier = Modifier.padding(top = 32.dp),
            text = stringResource(id = R.string.network_error_button),
            onClick = { onRetryClick() }
        )
    }
}
