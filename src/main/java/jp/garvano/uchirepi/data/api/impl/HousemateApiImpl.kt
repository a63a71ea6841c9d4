/*
 * Fetches the user's housemate information with one parameterless GET to v1/housemates, decoded
 * into HousemateResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.housemate.HousemateResponse
import app.api.HousemateApi

internal interface HousemateApiImpl : HousemateApi {

    /**
     * ユーザーの同居人情報を取得
     */
    @GET("v1/housemates")
    override suspend fun getHousemates(): HousemateResponse
}
