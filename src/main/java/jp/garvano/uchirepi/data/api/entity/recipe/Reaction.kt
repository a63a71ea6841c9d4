/*
 * Four reaction kinds, each serialized as its constant name.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

@Serializable
enum class Reaction {
    THANK,
    GOOD_TASTE,
    GOCHISOSAMA,
    EXCELLENT,
}
