/*
 * Holds one required integer. It is read from the JSON key id, taken from the property name
 * because no @SerialName is given.
 */
package jp.garvano.uchirepi.data.api.response.users

import kotlinx.serialization.Serializable

@Serializable
data class MyProfileIdResponse(
    val id: Int
)
