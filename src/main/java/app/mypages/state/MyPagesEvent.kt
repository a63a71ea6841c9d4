/*
 * Lists the user actions on the my-page screen as a sealed hierarchy, so a when over them can be
 * checked for completeness.
 */
package app.mypages.state

import banner.NotificationBanner

/**
 * Each action without data is a singleton object, so it is matched by identity, and only banner
 * clicks carry a payload.
 */
sealed class MyPagesEvent {
    object OnProfileClick : MyPagesEvent()
    object OnAvatarClick : MyPagesEvent()
    object OnGroupMembersClick : MyPagesEvent()
    object OnInviteClick : MyPagesEvent()
    object OnLetsInviteClose : MyPagesEvent()
    object OnCampaignClick : MyPagesEvent()
    object OnSettingsClick : MyPagesEvent()
    object OnNotificationsClick : MyPagesEvent()
    object OnHelpClick : MyPagesEvent()
    object OnTermsClick : MyPagesEvent()
    object OnPrivacyPolicyClick : MyPagesEvent()
    object OnContactClick : MyPagesEvent()
    object OnLicenseClick : MyPagesEvent()
    object OnHowToInviteClick : MyPagesEvent()
    object OnFaqClick : MyPagesEvent()
    object OnIdentificationInformationClick : MyPagesEvent()
    object OnSmartReceiptCooperateClick : MyPagesEvent()
    object OnDeleteAccountClick : MyPagesEvent()
    object OnLogoutClick : MyPagesEvent()
    /**
     * Refresh is the only member not named as a click.
     */
    object OnRefresh : MyPagesEvent()
    /**
     * As a data class, two clicks on equal banners compare equal.
     */
    data class OnBannerClick(val banner: NotificationBanner) : MyPagesEvent()
}
