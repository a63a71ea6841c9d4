/*
 * Loads the home screen data with one parameterless GET, decoded into HomeResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.home.HomeResponse
import app.api.HomeApi

internal interface HomeApiImpl : HomeApi {

    /**
     * ホーム画面情報を取得
     */
    @GET("v1/home")
    override suspend fun getHome(): HomeResponse
}
