/*
 * Domain group kinds, HasChild or Other, serialized by constant name.
 */
package jp.garvano.uchirepi.domain.entity.users

import kotlinx.serialization.Serializable

@Serializable
enum class GroupType {
    HasChild,
    Other,
}
