/*
 * Avatar gender, serialized by constant name: Male or Female.
 */
package jp.garvano.uchirepi.domain.entity.avatar

import kotlinx.serialization.Serializable

@Serializable
enum class Gender {
    Male,
    Female,
}
