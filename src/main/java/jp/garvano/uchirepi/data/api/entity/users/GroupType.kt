/*
 * Group kinds in API JSON, serialized by constant name.
 */
package jp.garvano.uchirepi.data.api.entity.users

import kotlinx.serialization.Serializable

@Serializable
enum class GroupType {
    HAS_CHILD,
    OTHER,
}
