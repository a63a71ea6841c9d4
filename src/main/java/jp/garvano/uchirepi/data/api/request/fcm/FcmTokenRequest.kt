/*
 * Serializable request body holding one token string, serialized under the key token.
 */
package jp.garvano.uchirepi.data.api.request.fcm

import kotlinx.serialization.Serializable

@Serializable
data class FcmTokenRequest(
    val token: String
)
