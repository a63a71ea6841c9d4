/*
 * Holds a decoded response body whose top-level items field lists IngredientClass entries.
 */
package jp.garvano.uchirepi.data.api.response.ingredient

import jp.garvano.uchirepi.data.api.entity.ingredient.IngredientClass
import kotlinx.serialization.Serializable

@Serializable
data class IngredientsResponse(
    val items: List<IngredientClass>,
)
