/*
 * Builds the my-page menu sections as Compose functions: account, family, help, notification and
 * settings, plus the image banners shown under notifications. Each section stacks a MenuTitle
 * heading, a 16dp spacer and rows drawn by MenuItem, which makes a full-width clickable row with
 * an optional badge and a divider under it. Every click handler is a lambda passed in by the
 * caller, so these functions hold no state of their own; NotificationMenu is the only one that
 * remembers a lambda, one per banner. FamilyMenu reads MyPagesState to decide whether members are
 * listed and whether the invite button is enabled. Colors and text styles come from the
 * LocalThemeColors and LocalThemeTypography composition locals.
 */
package jp.garvano.uchirepi.ui.screen.mypage.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography
import jp.garvano.uchirepi.ui.widget.AvatarIcon
import jp.garvano.uchirepi.ui.widget.CommonMainDetailButton
import jp.garvano.uchirepi.ui.widget.LoadableImage
import jp.garvano.uchirepi.ui.widget.NotificationBadge
import banner.NotificationBanner
import app.mypages.state.MyPagesState
import app.ui.theme.AppShapes as ThemeShapes

@Composable
internal fun AccountMenu(onDeleteAccountClick: () -> Unit, modifier: Modifier = Modifier) {
  // The single item here is drawn in the theme's alert color instead of the default text color
  // that MenuItem falls back to.
  Column(modifier = modifier) {
    MenuTitle(text = stringResource(id = R.string.my_page_account))

    Spacer(modifier = Modifier.height(16.dp))

    MenuItem(
      text = stringResource(id = R.string.my_page_delete_account),
      onClick = onDeleteAccountClick,
      color = LocalThemeColors.current.alert
    )
  }
}

@Composable
internal fun Banner(
  banner: NotificationBanner,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The image height follows its width at a ratio of 2.766129, so a 344dp-wide banner is about
  // 124dp tall. The same gray placeholder is shown while loading and on error. The clip comes
  // before clickable, so the click ripple stays inside the rounded corners.
  LoadableImage(
    url = banner.imageUrl,
    modifier =
      modifier
        .fillMaxWidth()
        .aspectRatio(2.766129f)
        .clip(ThemeShapes.rounded)
        .clickable(onClick = onClick),
    placeholderResId = R.drawable.img_placeholder_gray,
    errorResId = R.drawable.img_placeholder_gray,
  )
}

@Composable
internal fun FamilyMenu(
  remoteInfo: MyPagesState,
  onInviteClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  Column(modifier = modifier.fillMaxWidth()) {
    MenuTitle(text = stringResource(id = R.string.my_page_family_list))

    Spacer(modifier = Modifier.height(16.dp))

    // Member rows are drawn only for the Verified state. Any other state shows just the title and
    // the invite button. The smart cast is what allows myPages to be read here.
    if (remoteInfo is MyPagesState.Verified) {
      // Each member gets a row at least 64dp tall followed by a divider image, so a divider also
      // appears after the last member.
      for (profile in remoteInfo.myPages.groupMembers) {
        Row(
          modifier = Modifier
            .heightIn(min = 64.dp)
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          AvatarIcon(
            modifier = Modifier
              .size(40.dp)
              .border(1.dp, LocalThemeColors.current.border, CircleShape),
            text = profile.avatarUrl
          )

          Spacer(modifier = Modifier.width(12.dp))

          Text(
            text = profile.name,
            color = LocalThemeColors.current.text,
            style = LocalThemeTypography.current.contentsS
          )
        }

        Image(
          painter = painterResource(id = R.drawable.divider),
          contentDescription = null,
          modifier = Modifier.fillMaxWidth(),
          contentScale = ContentScale.FillWidth,
        )
      }
    }

    // Only a verified state can disable the invite button, when the group is full
    val enabled = !(remoteInfo is MyPagesState.Verified && remoteInfo.myPages.isLarge)
    // For any state other than Verified, the expression is !false, so the button stays enabled.
    // The button is centered in the column, while the member rows fill its width.
    CommonMainDetailButton(
      onClick = onInviteClick,
      text = stringResource(id = R.string.my_page_add_family),
      modifier = Modifier.align(Alignment.CenterHorizontally),
      enabled = enabled
    )
  }
}

@Composable
internal fun HelpsMenu(
  onHowToInviteClick: () -> Unit,
  onFaqClick: () -> Unit,
  onContactClick: () -> Unit,
  onIdentificationInformationClick: () -> Unit,
  onTermsClick: () -> Unit,
  onPrivacyPolicyClick: () -> Unit,
  onLicensesClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The seven items are drawn in the order shown, each bound to its own callback. None of them
  // shows a badge.
  Column(modifier = modifier) {
    MenuTitle(text = stringResource(id = R.string.my_page_help))

    Spacer(modifier = Modifier.height(16.dp))

    MenuItem(
      text = stringResource(id = R.string.my_page_how_to_family_invitation),
      onClick = onHowToInviteClick,
    )

    MenuItem(
      text = stringResource(id = R.string.my_page_faq),
      onClick = onFaqClick,
    )

    MenuItem(
      text = stringResource(id = R.string.my_page_contact),
      onClick = onContactClick,
    )

    MenuItem(
      text = stringResource(id = R.string.my_page_identification_information),
      onClick = onIdentificationInformationClick,
    )

    MenuItem(
      text = stringResource(id = R.string.my_page_terms),
      onClick = onTermsClick,
    )

    MenuItem(
      text = stringResource(id = R.string.my_page_privacy_policy),
      onClick = onPrivacyPolicyClick,
    )

    MenuItem(
      text = stringResource(id = R.string.my_page_licenses),
      onClick = onLicensesClick,
    )
  }
}

@Composable
internal fun MenuItem(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  color: Color = LocalThemeColors.current.text,
  hasBadge: Boolean = false
) {
  // The Column stacks the clickable area above a 2dp divider in the border color, which keeps the
  // divider outside the click target.
  Column(modifier = modifier) {
    Box(
      modifier =
        Modifier
          .fillMaxWidth()
          .heightIn(min = 44.dp)
          .clickable(onClick = onClick),
      contentAlignment = Alignment.CenterStart,
    ) {
      // The horizontal padding sits inside the clickable Box, so the click area still spans the
      // full width.
      Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = text,
          modifier = Modifier.padding(vertical = 8.dp),
          color = color,
          style = LocalThemeTypography.current.contentsS
        )

        if (hasBadge) {
          // Aligning to the top lets the badge sit at the upper edge beside the text rather than
          // at its vertical center.
          NotificationBadge(modifier = Modifier.align(Alignment.Top))
        }
      }
    }

    Divider(color = LocalThemeColors.current.border, thickness = 2.dp)
  }
}

@Composable
internal fun MenuTitle(text: String, modifier: Modifier = Modifier) {
  // The caller's modifier is passed straight through; only the titleS style and the theme text
  // color are fixed here.
  Text(
    text = text,
    modifier = modifier,
    color = LocalThemeColors.current.text,
    style = LocalThemeTypography.current.titleS
  )
}

@Composable
internal fun NotificationMenu(
  onCampaignsClick: () -> Unit,
  showBadge: Boolean,
  banners: List<NotificationBanner>,
  onBannerClick: (NotificationBanner) -> Unit,
  modifier: Modifier = Modifier
) {
  Column(modifier = modifier) {
    MenuTitle(text = stringResource(id = R.string.my_page_notification))

    Spacer(modifier = Modifier.height(16.dp))

    MenuItem(
      text = stringResource(id = R.string.my_page_campaign_list),
      onClick = onCampaignsClick,
      hasBadge = showBadge
    )

    // Each banner is preceded by a 16dp spacer, so the first banner is also spaced from the
    // campaign item. An empty list adds nothing below that item.
    banners.forEach { banner ->
      Spacer(modifier = Modifier.height(16.dp))
      Banner(
        banner = banner,
        onClick = remember(onBannerClick, banner) { { onBannerClick(banner) } },
      )
    }
  }
}

@Composable
internal fun SettingsMenu(onSmartReceiptCooperateClick: () -> Unit, modifier: Modifier = Modifier) {
  // This section has one item, drawn in the default text color with no badge.
  Column(modifier = modifier) {
    MenuTitle(text = stringResource(id = R.string.my_page_settings))

    Spacer(modifier = Modifier.height(16.dp))

    MenuItem(
      text = stringResource(id = R.string.my_page_smart_receipt_cooperate),
      onClick = onSmartReceiptCooperateClick,
    )
  }
}
