/*
 * Draws the top of the my-page screen from a MyPagesState. A fixed-height themed box holds an edit
 * button in the top-right corner and a centered stack with the avatar, display name and an
 * optional child label. A decorative curved image sits below the box. Every state-dependent branch
 * checks whether the state is Anonymous or Verified. Only Verified supplies profile data, so
 * Anonymous falls back to a placeholder avatar and a "nickname not set" string.
 */
package jp.garvano.uchirepi.ui.screen.mypage.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeElevation
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.AnonymousAvatarIcon
import jp.garvano.uchirepi.ui.widget.AvatarIcon
import jp.garvano.uchirepi.ui.widget.UchirepiIconButton
import app.mypages.state.MyPagesState

@Composable
fun MyPageHeader(
    remoteInfo: MyPagesState,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        // The box has a fixed height of 224dp and is full width. Its two children are laid out on
        // top of each other, each positioned by its own align.
        Box(
            Modifier
                .fillMaxWidth(1f)
                .height(224.dp)
                .background(LocalThemeColors.current.background)
        ) {
            // In the modifier chain, padding comes before shadow. The circular shadow is therefore
            // drawn around the button itself, not around the padded area, which keeps it 16dp from
            // the end and 20dp from the top.
            UchirepiIconButton(
                onClick = onEditClick,
                painter = painterResource(id = R.drawable.ic_pencil),
                contentDescription = stringResource(R.string.my_page_ic_account_information_edit),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(end = 16.dp, top = 20.dp)
                    .shadow(
                        elevation = LocalThemeElevation.current.shadow,
                        shape = CircleShape
                    )
            )


            // The content stack is anchored to the top center of the box. The spacing works out as
            // 40dp of top space, a 72dp avatar and a 24dp gap, so the name begins 136dp below the
            // top of the box.
            Column(
                horizontalAlignment = Alignment.Companion.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.Companion.align(Alignment.TopCenter)
            ) {
                Spacer(modifier = Modifier.height(40.dp))
                // Anonymous users get the placeholder avatar. Verified users have their profile's
                // avatarUrl passed through AvatarIcon's parameter named text. Both avatars are
                // 72dp.
                when (remoteInfo) {
                    is MyPagesState.Anonymous -> {
                        AnonymousAvatarIcon(
                            modifier = Modifier.size(72.dp),
                        )
                    }

                    is MyPagesState.Verified -> {
                        AvatarIcon(
                            text = remoteInfo.myPages.profile.avatarUrl,
                            modifier = Modifier.size(72.dp),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                // The displayed name is the profile name for Verified users and the
                // not_set_nickname string for Anonymous ones. The 64dp horizontal padding narrows
                // the text's available width by 128dp in total.
                Text(
                    text = when (remoteInfo) {
                        is MyPagesState.Anonymous -> stringResource(R.string.not_set_nickname)
                        is MyPagesState.Verified -> remoteInfo.myPages.profile.name
                    },
                    color = LocalThemeColors.current.text,
                    style = LocalThemeTypography.current.contentsMBold,
                    modifier = Modifier.padding(horizontal = 64.dp)
                )

                // The child label and the 12dp space above it appear only for a Verified profile
                // whose groupType is HasChild. An Anonymous state never shows them.
                if (remoteInfo is MyPagesState.Verified
                    && (remoteInfo as MyPagesState.Verified).myPages.profile.groupType == GroupType.HasChild
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.my_page_has_child),
                        color = LocalThemeColors.current.text,
                        style = LocalThemeTypography.current.contentsS,
                        modifier = Modifier.padding(horizontal = 64.dp)
                    )
                }
            }
        }
        // The decorative bottom image below the box scales to the full width. FillWidth keeps its
        // aspect ratio, so its height follows from the screen width.
        Image(
            painter = painterResource(id = R.drawable.img_uchirepi_bottom_circle),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier.fillMaxWidth(1f)
        )
    }
}
