/*
 * Serializable holder for one message string; decoding fails when message is absent.
 */
package jp.garvano.uchirepi.data.api.response.maintenance

import kotlinx.serialization.Serializable

@Serializable
data class Maintenance(
    val message: String,
)
