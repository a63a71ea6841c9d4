/*
 * Pairs a NoFavoriteRecipeItem with maker_id and maker_recipe_id, serialized under those property
 * names.
 */
package jp.garvano.uchirepi.data.api.entity.room

import jp.garvano.uchirepi.data.api.entity.recipe.NoFavoriteRecipeItem
import kotlinx.serialization.Serializable

@Serializable
data class RoomRecipeItem(
    val recipe: NoFavoriteRecipeItem,
    val maker_id: Int,
    val maker_recipe_id: Int
)
