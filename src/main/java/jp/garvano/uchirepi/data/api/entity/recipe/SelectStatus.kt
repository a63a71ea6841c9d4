/*
 * Four selection states, each serialized as its constant name.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

@Serializable
enum class SelectStatus {
    SELECTED,
    SELECTABLE,
    NO_CAPACITY,
    COOK_FEEDBACK_MEMO_REGISTERED,
}
