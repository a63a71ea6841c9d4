/*
 * Serializable pair of integer month and year, with no range checks on either value.
 */
package jp.garvano.uchirepi.data.api.entity.cook_feedback_memo

import kotlinx.serialization.Serializable

@Serializable
data class YearMonth(
    val month: Int,
    val year: Int
)
