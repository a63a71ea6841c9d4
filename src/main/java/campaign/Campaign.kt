package campaign

import java.time.ZonedDateTime

/**
 * キャンペーン
 */
data class Campaign(
    val id: Int,
    val linkUrl: String?,
    val imageUrl: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
)
