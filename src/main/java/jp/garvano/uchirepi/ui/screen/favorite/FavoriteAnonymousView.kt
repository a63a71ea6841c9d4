/*
 * Shows a centered sign-up prompt for anonymous users on the favorites screen: a full-width image,
 * a message and a register button. The caller supplies the modifier that sizes and places the
 * column. The caller also supplies onSignUpClick, which the button runs. The view holds no state
 * of its own.
 */
package jp.garvano.uchirepi.ui.screen.favorite

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton

@Composable
fun FavoriteSignUpView(
    modifier: Modifier = Modifier,
    onSignUpClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Because contentDescription is null, accessibility services treat the image as
        // decorative.
        Image(
            painter = painterResource(id = R.drawable.favorite_sign_up_image),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1f)
        )
        // Fixed gaps separate the three parts: 24dp above the message and 32dp below it.
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.favorite_anonymous_sign_in_message),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = LocalThemeColors.current.textPrimary,
            style = LocalThemeTypography.current.contentsS
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Tapping the button calls onSignUpClick directly, with no extra handling in this view.
        CommonMainButton(
            text = stringResource(id = R.string.general_register_user),
            onClick = onSignUpClick
        )
    }
}
