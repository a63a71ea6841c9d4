/*
 * Describes a user profile decoded from the API with kotlinx.serialization; SerialName maps the
 * snake_case JSON keys to these properties.
 */
package jp.garvano.uchirepi.data.api.entity.users

import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the JSON; a missing gender becomes UNKNOWN, while an
 * explicit null stays null.
 */
@Serializable
data class Profile(
  @SerialName("avatar_url")
  val avatarUrl: String,
  @SerialName("firebase_uid")
  val firebaseUid: String,
  @SerialName("group_type")
  val groupType: GroupType,
  val id: Int,
  val name: String,
  @SerialName("birth_year")
  val birthYear: String? = null,
  val gender: Gender? = Gender.UNKNOWN,
  val housemate: Housemate? = null,
  @SerialName("occupation_id")
  val occupationId: Int? = null,
  @SerialName("prefecture_id")
  val prefectureId: Int? = null
)
