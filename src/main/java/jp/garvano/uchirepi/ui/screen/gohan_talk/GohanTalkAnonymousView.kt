/*
 * Shows a vertically centred sign-up prompt made of a full-width image, an explanatory message and
 * a main button. It keeps no state of its own, and a button tap is only passed on through
 * onSignUpClick, so the caller decides what signing up does.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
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

/**
 * サインアップビュー
 *
 */
@Composable
fun GohanTalkSignUpView(
    modifier: Modifier = Modifier,
    onSignUpClick: () -> Unit
) {
    // The caller's modifier is applied only to this Column, so its size sets the area in which the
    // Center arrangement places the whole group; the children start from a fresh Modifier and are
    // not affected by it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // イメージ画像
        Image(
            painter = painterResource(id = R.drawable.img_anonymous_sign_in_gohan_talk),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        // The gaps are fixed: 24dp between image and text, then 32dp before the button. Because
        // the group is centred as one block, changing either gap also shifts the whole block
        // vertically.
        Spacer(modifier = Modifier.height(24.dp))
        // 説明文言
        Text(
            text = stringResource(R.string.gohan_talk_anonymous_sign_in_message),
            modifier = Modifier.padding(start = 32.dp, end = 32.dp),
            color = LocalThemeColors.current.textPrimary,
            style = LocalThemeTypography.current.contentsS
        )
        // The 32dp gap separates the button from the text, which is inset 32dp on both sides.
        Spacer(modifier = Modifier.height(32.dp))
        // サインアップボタン
        CommonMainButton(
            text = stringResource(R.string.general_register_user),
            onClick = onSignUpClick
        )
    }
}
