/*
 * Serializable monthly summary of cook feedback memos, holding the current year-month, optional
 * adjacent months and the per-date memo items.
 */
package jp.garvano.uchirepi.data.api.response.cook_feedback_memo

import jp.garvano.uchirepi.data.api.entity.cook_feedback_memo.CookFeedbackMemoForDate
import jp.garvano.uchirepi.data.api.entity.cook_feedback_memo.YearMonth
import kotlinx.serialization.Serializable

/**
 * The adjacent months default to null, so payloads that omit them still decode.
 */
@Serializable
data class CookFeedbackMemoSummaryResponse(
    val current_year_month: YearMonth,
    val next_year_month: YearMonth? = null,
    val prev_year_month: YearMonth? = null,
    val items: List<CookFeedbackMemoForDate>,
) {
    companion object
}
