/*
 * Serializable group pairing an ingredient_class label with its list of Ingredient entries.
 */
package jp.garvano.uchirepi.data.api.entity.ingredient

import kotlinx.serialization.Serializable

@Serializable
data class IngredientClass(
    val ingredient_class: String,
    val ingredients: List<Ingredient>
)
