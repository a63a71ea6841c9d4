/*
 * Decodes a body whose login_url string keeps its snake_case name as the serialized key.
 */
package jp.garvano.uchirepi.data.api.response.my_data_room

import kotlinx.serialization.Serializable

@Serializable
data class MyDataRoomUrlResponse(
    val login_url: String,
)
