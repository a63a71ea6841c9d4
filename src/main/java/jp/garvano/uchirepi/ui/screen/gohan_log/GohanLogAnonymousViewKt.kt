/*
 * Shows a centered column for users who have not registered yet: a full-width info image, a
 * message, then a main button that passes the tap to the caller's onSignUpClick. The caller's
 * modifier goes only on the outer Column, so its size and placement come from the parent.
 */
package jp.garvano.uchirepi.ui.screen.gohan_log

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
fun GohanLogSignUpView(
    modifier: Modifier = Modifier,
    onSignUpClick: () -> Unit
) {
    // Center arrangement only shows an effect when the caller's modifier gives the column more
    // height than its content needs.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // With a null description, accessibility services skip the image, and the message text
        // carries the meaning.
        Image(
            painter = painterResource(R.drawable.dummy_gohan_log_anonymous_view_info),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
        )
        // Gaps are fixed: 24dp between image and text, 32dp between text and button.
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.gohan_log_anonymous_sign_in_message),
            style = LocalThemeTypography.current.body,
            color = LocalThemeColors.current.text,
            modifier = Modifier
                .padding(horizontal = 32.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        CommonMainButton(
            text = stringResource(R.string.general_register_user),
            onClick = onSignUpClick
        )
    }
}
