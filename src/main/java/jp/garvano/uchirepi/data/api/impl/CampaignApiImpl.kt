/*
 * Fetches campaigns with one suspend GET; a non-2xx reply comes back from Retrofit as an
 * exception, not as a CampaignsResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.campaign.CampaignsResponse
import app.api.CampaignApi

internal interface CampaignApiImpl : CampaignApi {

    /**
     * キャンペーンの取得
     */
    @GET("v1/campaigns")
    override suspend fun getCampaigns(): CampaignsResponse
}
