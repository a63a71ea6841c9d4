/*
 * Fetches campaigns from the API, maps each item to a Campaign, and compares their start dates
 * with the startup store's last update time. It then publishes whether any campaign is new, and
 * how many, through two state flows that each getCampaigns call overwrites.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.CampaignApi
import campaign.Campaign
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import app.repository.CampaignStore
import app.repository.StartupStore

class CampaignRepositoryImpl(
    private val campaignApi: CampaignApi,
    private val applicationRepository: StartupStore,
) : CampaignStore {

    /**
     * Starts false and is changed only by getCampaigns. errorFlow exposes it.
     */
    private val hasNewCampaigns = MutableStateFlow(false)
    /**
     * Starts at 0 and is set only by getCampaigns. loadingFlow exposes it.
     */
    private val newCampaignCount = MutableStateFlow(0)

    override fun loadingFlow(): StateFlow<Int> {
        return newCampaignCount
    }

    override fun errorFlow(): StateFlow<Boolean> {
        return hasNewCampaigns
    }

    override suspend fun getCampaigns(): List<Campaign> {
        // Read before the fetch and never written here, so repeated calls all count against the
        // same timestamp.
        val prevUpdatedAt = applicationRepository.lastUpdatedAt()
        val campaigns = api {
            campaignApi.getCampaigns().items
                .map {
                    Campaign(
                        id = it.id,
                        linkUrl = it.link_url,
                        imageUrl = it.image_url,
                        startDate = it.start_date,
                        endDate = it.end_date
                    )
                }
        }
        // A campaign is new when it started after the last recorded update, or when no update is recorded yet
        val hasNew = campaigns.isNotEmpty()
                && (prevUpdatedAt == null || campaigns.any { it.startDate.isAfter(prevUpdatedAt) })
        // With no recorded time, every campaign counts as new. For example, with a recorded time
        // and three campaigns of which one started after it, the count is 1.
        val newCount = when (prevUpdatedAt) {
            null -> campaigns.size
            else -> campaigns.count { it.startDate.isAfter(prevUpdatedAt) }
        }
        // Both flows are set only after the fetch and mapping finish. hasNew is true exactly when
        // newCount is above zero.
        hasNewCampaigns.update { hasNew }
        newCampaignCount.update { newCount }
        return campaigns
    }
}
