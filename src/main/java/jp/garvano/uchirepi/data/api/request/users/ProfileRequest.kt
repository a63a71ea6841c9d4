/*
 * Gathers a user's profile fields into one serializable request body, mapping each property to the
 * snake_case JSON key in its SerialName, with GroupType and Housemate encoded by their own
 * serializers.
 */
package jp.garvano.uchirepi.data.api.request.users

import jp.garvano.uchirepi.data.api.entity.users.GroupType
import jp.garvano.uchirepi.data.api.entity.users.Housemate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileRequest(
    @SerialName("avatar_id") val avatar_id: Int,
    @SerialName("group_type") val group_type: GroupType,
    @SerialName("name") val name: String,
    @SerialName("birth_year") val birth_year: String,
    @SerialName("gender_id") val gender_id: Int,
    @SerialName("occupation_id") val occupation_id: Int,
    @SerialName("prefecture_id") val prefecture_id: Int,
    @SerialName("housemate") val housemate: Housemate
)
