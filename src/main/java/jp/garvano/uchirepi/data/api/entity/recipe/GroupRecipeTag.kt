/*
 * Two group recipe tags, each serialized as its constant name.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

@Serializable
enum class GroupRecipeTag {
    BEST_RECIPE,
    SPECIAL_DAY,
}
