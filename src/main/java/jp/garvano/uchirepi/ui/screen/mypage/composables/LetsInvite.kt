/*
 * Shows a card that invites the user to link family members, with a close button, a title, a
 * description, an illustration and an invite button stacked in a centered column. It keeps no
 * state of its own. Each tap is passed straight to the caller: the close icon calls onDeleteClick
 * and the main button calls onInviteClick, so the caller decides whether the card is hidden or
 * where navigation goes.
 */
package jp.garvano.uchirepi.ui.screen.mypage.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.CommonMainButton

@Composable
fun LetsInvite(
    onDeleteClick: () -> Unit,
    onInviteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 閉じるボタンと題名
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 44dp box is the touch target for the close icon. Clipping to a circle before
            // clickable keeps the press ripple inside the circle rather than a square.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .clickable { onDeleteClick() },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close_large),
                    contentDescription = stringResource(R.string.my_page_advice_family_relation_close),
                    tint = LocalThemeColors.current.icon
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // weight(1f) gives the title whatever width remains after the fixed 48dp on each side.
            // With a 360dp row, for example, the title gets 360 - 48 - 48 = 264dp, so centered
            // text lines up with the middle of the whole row and not just the space to the right
            // of the icon.
            Text(
                text = stringResource(R.string.my_page_advice_family_relation_title),
                color = LocalThemeColors.current.text,
                textAlign = TextAlign.Center,
                style = LocalThemeTypography.current.titleM,
                modifier = Modifier
                    .weight(1f)
            )
            // 左側の閉じるボタンの分、広げておく
            Spacer(modifier = Modifier.width(44.dp + 4.dp))
        }
        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.my_page_advice_family_relation_description),
            color = LocalThemeColors.current.text,
            textAlign = TextAlign.Center,
            style = LocalThemeTypography.current.contentsM
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The illustration has a null contentDescription, so accessibility services treat it as
        // decorative. It fills the width but is capped at 210dp tall, and the painter is scaled to
        // fit inside that box.
        Image(
            painter = painterResource(R.drawable.img_family_relation),
            contentDescription = null,
            modifier = Modifier
                .heightIn(max = 210.dp)
                .fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The button's label comes from the nav_relation string. The click is forwarded unchanged
        // to onInviteClick.
        CommonMainButton(
            text = stringResource(R.string.nav_relation),
            onClick = onInviteClick,
        )
    }
}
