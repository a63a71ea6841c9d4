/*
 * Models a page of recipe items decoded with kotlinx.serialization, carrying a hit count and
 * pagination data.
 */
package jp.garvano.uchirepi.data.api.response.recipe

import jp.garvano.uchirepi.data.api.entity.Pagination
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only keyword may be missing from the JSON; it then decodes as null.
 */
@Serializable
data class RecipeRecommendResponse(
    @SerialName("hit")
    val hit: Int,
    @SerialName("items")
    val items: List<RecipeItem>,
    @SerialName("keyword")
    val keyword: String? = null,
    @SerialName("pagination")
    val pagination: Pagination,
)
