/*
 * Holds an avatar's ID, image URL and gender, and can be passed in Android bundles or serialized
 * with kotlinx.
 */
package jp.garvano.uchirepi.domain.entity.avatar

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Avatar(
    val id: AvatarId,
    val imageUrl: String,
    val gender: Gender
) : Parcelable
