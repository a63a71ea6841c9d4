/*
 * Serializable favorite-recipe response holding a hit count, the recipe items and their pagination
 * details.
 */
package jp.garvano.uchirepi.data.api.response.favorite

import jp.garvano.uchirepi.data.api.entity.Pagination
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeItem
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteResponse(
    val hit: Int,
    val items: List<RecipeItem>,
    val pagination: Pagination,
) {
    companion object
}
