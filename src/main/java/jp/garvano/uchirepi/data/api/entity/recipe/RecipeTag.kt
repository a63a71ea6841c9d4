/*
 * Serializable tag pairing an integer id with a name, both required when decoding.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

@Serializable
data class RecipeTag (
    val id: Int,
    val name: String,
)
