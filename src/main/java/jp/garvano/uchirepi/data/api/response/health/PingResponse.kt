/*
 * Decodes a reply carrying branch and revision strings; both keys are required.
 */
package jp.garvano.uchirepi.data.api.response.health

import kotlinx.serialization.Serializable

@Serializable
data class PingResponse(
    val branch: String,
    val revision: String,
)
