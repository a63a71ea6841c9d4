/*
 * Shows an error panel with an image, a title, a description and, only when onClick is given, a
 * button that calls it. Its default text comes from string resources and its colours and text
 * styles from the theme. When visible is false it draws nothing.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

/**
 * エラービュー
 */
@Composable
fun ErrorView(
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    imageRes: Int = R.drawable.img_error,
    title: String = stringResource(id = R.string.network_error_title),
    description: String = stringResource(id = R.string.network_error_description),
    buttonText: String = stringResource(id = R.string.network_error_button),
    backgroundColor: Color = LocalThemeColors.current.cell,
    innerModifier: PaddingValues = PaddingValues(horizontal = 32.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
) {
    // When visible is false nothing is emitted and the view takes no space, but the default
    // arguments, including the stringResource lookups, are still evaluated at the call.
    if (visible) {
        // Created inside the visible branch, so the remembered source is dropped when the view
        // hides and a new one is made when it shows again.
        val interactionSource = remember { MutableInteractionSource() }
        // Because clickable comes before background and padding, the padded edges also catch taps,
        // and indication = null means taps show no ripple.
        Column(
            // The click handler only swallows touches so they don't reach the content below.
            modifier = modifier
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = { }
                )
                .background(backgroundColor)
                .padding(innerModifier),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            // A null contentDescription makes accessibility services skip the image, so only the
            // title and description are read out.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = title,
                style = LocalThemeTypography.current.h3,
                color = LocalThemeColors.current.darkGreen
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = description,
                style = LocalThemeTypography.current.body,
                color = LocalThemeColors.current.darkGreen
            )
            // Without onClick both the 32dp spacer and the button are left out, so the column ends
            // at the description.
            onClick?.let {
                Spacer(modifier = Modifier.height(32.dp))
                CommonMainButton(
                    text = buttonText,
                    onClick = it
                )
            }
        }
    }
}
