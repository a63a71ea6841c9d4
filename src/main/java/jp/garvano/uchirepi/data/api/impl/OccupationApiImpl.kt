/*
 * Fetches occupation data with a single parameterless suspend GET to v1/occupations, decoded into
 * OccupationResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.occupation.OccupationResponse
import app.api.OccupationApi

internal interface OccupationApiImpl : OccupationApi {

    /**
     * 職業情報の取得
     */
    @GET("v1/occupations")
    override suspend fun getOccupations(): OccupationResponse
}
