/*
 * Serializable value holding a single ingredient's name as a plain string.
 */
package jp.garvano.uchirepi.data.api.entity.ingredient

import kotlinx.serialization.Serializable

@Serializable
data class Ingredient(
    val name: String
)
