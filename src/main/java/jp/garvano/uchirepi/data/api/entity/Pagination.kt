/*
 * Holds the pagination cursors of an API response, deserialized from current_next and next, both
 * defaulting to null.
 */
package jp.garvano.uchirepi.data.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pagination(
    @SerialName("current_next") val currentNext: String? = null,
    @SerialName("next") val next: String? = null
) {
    /**
     * Prints the JSON field names rather than the property names.
     */
    override fun toString(): String = "Pagination(current_next=$currentNext, next=$next)"
}
