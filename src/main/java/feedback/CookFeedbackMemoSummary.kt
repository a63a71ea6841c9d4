package feedback

import java.time.YearMonth

/**
 * 指定月のごはんメモのまとめ。前後の月がなければ null。
 */
data class CookFeedbackMemoSummary(
    val currentYearMonth: YearMonth,
    val nextYearMonth: YearMonth?,
    val prevYearMonth: YearMonth?,
    val memos: List<CookFeedbackMemoDate>,
)
