/*
 * User actions on the campaigns screen: a banner tap carrying its Campaign, plus back and retry.
 */
package jp.garvano.uchirepi.ui.screen.campaigns

import campaign.Campaign

sealed class CampaignEvent {
    data class OnBannerClick(val campaignItem: Campaign) : CampaignEvent()
    object OnBackClick : CampaignEvent()
    object OnRetryClick : CampaignEvent()
}
