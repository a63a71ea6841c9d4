/*
 * Holds a decoded user profile. @SerialName maps the snake_case JSON keys onto camelCase
 * properties, gender, group type and housemate are read by their own types' serializers, and
 * occupation and prefecture arrive as integer ids.
 */
package jp.garvano.uchirepi.data.api.response.users

import jp.garvano.uchirepi.data.api.entity.users.Gender
import jp.garvano.uchirepi.data.api.entity.users.GroupType
import jp.garvano.uchirepi.data.api.entity.users.Housemate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is non-null and has no default, so a missing key or a null value makes decoding
 * throw. birth_year is held as a String, not a number. The generated equals, hashCode and copy
 * remain, and only toString is replaced.
 */
@Serializable
data class ProfileResponse(
    @SerialName("avatar_url")
    val avatarUrl: String,
    @SerialName("firebase_uid")
    val firebaseUid: String,
    @SerialName("group_type")
    val groupType: GroupType,
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
    @SerialName("birth_year")
    val birthYear: String,
    @SerialName("gender")
    val gender: Gender,
    @SerialName("housemate")
    val housemate: Housemate,
    @SerialName("occupation_id")
    val occupationId: Int,
    @SerialName("prefecture_id")
    val prefectureId: Int
) {
    // Labels each value with its API field name.
    override fun toString(): String =
        "ProfileResponse(avatar_url=$avatarUrl, firebase_uid=$firebaseUid, group_type=$groupType, id=$id, " +
            "name=$name, birth_year=$birthYear, gender=$gender, housemate=$housemate, " +
            "occupation_id=$occupationId, prefecture_id=$prefectureId)"
}
