/*
 * Fetches startup information with a GET whose path ends in .json, decoded into StartupResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.startup.StartupResponse
import app.api.StartupApi

internal interface StartupApiImpl : StartupApi {

    /**
     * 起動時情報の取得
     */
    @GET("v1/startup.json")
    override suspend fun getStartup(): StartupResponse
}
