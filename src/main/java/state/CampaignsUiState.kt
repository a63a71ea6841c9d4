/*
 * The campaigns screen's state: the campaign list, wrapped in a LoadResult.
 */
package state

import campaign.Campaign
import jp.garvano.uchirepi.ui.core.LoadResult

data class CampaignsUiState(
    val campaigns: LoadResult<List<Campaign>>,
)
