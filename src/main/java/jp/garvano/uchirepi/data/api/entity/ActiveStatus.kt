/*
 * Serialized by constant name, so ACTIVE and INACTIVE must match the API text.
 */
package jp.garvano.uchirepi.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
enum class ActiveStatus {
    ACTIVE,
    INACTIVE,
}
