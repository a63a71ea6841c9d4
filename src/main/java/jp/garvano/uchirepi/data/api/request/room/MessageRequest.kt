/*
 * Wraps one message string so it serializes as a JSON object with a single message key.
 */
package jp.garvano.uchirepi.data.api.request.room

import kotlinx.serialization.Serializable

@Serializable
data class MessageRequest(val message: String)
