/*
 * Fetches the prefecture list with a single parameterless suspend GET to v1/prefectures, decoded
 * into PrefectureResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.prefecture.PrefectureResponse
import app.api.PrefectureApi

internal interface PrefectureApiImpl : PrefectureApi {

    /**
     * 都道府県取得
     */
    @GET("v1/prefectures")
    override suspend fun getPrefectures(): PrefectureResponse
}
