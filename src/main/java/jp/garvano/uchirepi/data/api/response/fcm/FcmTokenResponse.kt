/*
 * Holds a single token string decoded with kotlinx.serialization.
 */
package jp.garvano.uchirepi.data.api.response.fcm

import kotlinx.serialization.Serializable

@Serializable
data class FcmTokenResponse(
    val token : String,
)
