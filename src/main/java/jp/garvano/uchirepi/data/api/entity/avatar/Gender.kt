/*
 * Two serializable constants; input must read Male or Female exactly.
 */
package jp.garvano.uchirepi.data.api.entity.avatar

import kotlinx.serialization.Serializable

@Serializable
enum class Gender {
    Male,

    Female
}
