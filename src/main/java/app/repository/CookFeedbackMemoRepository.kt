/*
 * Loads the memo summary for the one calendar month given as a YearMonth.
 */
package app.repository

import feedback.CookFeedbackMemoSummary
import java.time.YearMonth

/**
 * ごはんメモ
 */
interface CookFeedbackMemoRepository {
    suspend fun getSummary(month: YearMonth): CookFeedbackMemoSummary
}
