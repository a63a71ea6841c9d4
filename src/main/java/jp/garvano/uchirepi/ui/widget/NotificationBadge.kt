/*
 * Two small stateless Compose badges that take their colours from the app's theme locals: a fixed
 * 8dp dot marking something unread, and a 15dp counter drawn over a drawable backdrop that
 * disappears when the count is zero.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.ui.theme.LocalThemeColors
import jp.garvano.uchirepi.ui.theme.LocalThemeTypography

@Composable
fun NotificationBadge(
    modifier: Modifier = Modifier,
) {
    // The border is drawn at the full 8dp in the background colour, while the 0.25dp padding
    // insets the primary fill, so the dot shows as a primary circle with a thin outline that sets
    // it apart from what lies beneath.
    Box(
        modifier = modifier.size(8.dp)
            .border(1.dp, LocalThemeColors.current.background, CircleShape)
            .padding(0.25.dp)
            .background(LocalThemeColors.current.primary, CircleShape),
    )
}

@Composable
fun NotificationCampaignBadge(
    modifier: Modifier = Modifier,
    count: Int,
) {
    // Nothing is shown while the count is zero
    count.takeIf { it != 0 }?.toString()?.let {
        Box(modifier.size(15.dp), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.ic_unread_badge_back),
                contentDescription = null,
            )
            // The number is drawn in the background colour over the drawable.
            Text(
                text = it,
                style = LocalThemeTypography.current.captionXXS.copy(color = LocalThemeColors.current.background),
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
