/*
 * Serializable wrapper for an API response carrying a list of campaign items.
 */
package jp.garvano.uchirepi.data.api.response.campaign

import jp.garvano.uchirepi.data.api.entity.campaign.CampaignItem
import kotlinx.serialization.Serializable

@Serializable
data class CampaignsResponse(
    val items: List<CampaignItem>,
) {
    companion object
}
