/*
 * Serializable avatar record; gender decodes only from Gender's constant names.
 */
package jp.garvano.uchirepi.data.api.entity.avatar

import kotlinx.serialization.Serializable

@Serializable
data class Avatar(
    val gender: Gender,
    val id: Int,
    val image_url: String
)
