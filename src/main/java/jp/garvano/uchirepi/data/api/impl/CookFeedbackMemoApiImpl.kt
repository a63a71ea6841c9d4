/*
 * Fetches the cook feedback memo summary for one month with a single GET. Year and month are both
 * required Ints sent as query parameters, so a call cannot leave either out.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import retrofit2.http.Query
import jp.garvano.uchirepi.data.api.response.cook_feedback_memo.CookFeedbackMemoSummaryResponse
import app.api.CookFeedbackMemoApi

internal interface CookFeedbackMemoApiImpl : CookFeedbackMemoApi {

    /**
     * 指定年月のサマリーの取得
     */
    @GET("v1/cook-feedback-memos/summary")
    override suspend fun getSummary(
        @Query(value = "year") year: Int,
        @Query(value = "month") month: Int
    ): CookFeedbackMemoSummaryResponse
}
