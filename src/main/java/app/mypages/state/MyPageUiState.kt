/*
 * Combines the page's load result with the invite loading flag, notification banners and campaign
 * badge visibility.
 */
package app.mypages.state

import banner.NotificationBanner
import jp.garvano.uchirepi.ui.core.LoadResult

data class MyPageUiState(
    val remoteInfo: LoadResult<MyPagesState>,
    val isInviteLoading: Boolean,
    val notificationBanners: List<NotificationBanner>,
    val isShowCampaignBadge: Boolean
)
