/*
 * Immutable user profile record that can be serialized with both kotlinx.serialization and
 * java.io.Serializable.
 */
package jp.garvano.uchirepi.domain.entity.users

import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import kotlinx.serialization.Serializable

/**
 * A missing gender defaults to Gender.Unknown rather than null, but an explicit null is still
 * kept.
 */
@Serializable
data class Profile(
    val avatarUrl: String,
    val name: String,
    val groupType: GroupType,
    val firebaseUid: FirebaseId,
    val id: ProfileId,
    val birthYear: String? = null,
    val gender: Gender? = Gender.Unknown,
    val housemate: Housemate? = null,
    val occupationId: Int? = null,
    val prefectureId: Int? = null
) : java.io.Serializable
