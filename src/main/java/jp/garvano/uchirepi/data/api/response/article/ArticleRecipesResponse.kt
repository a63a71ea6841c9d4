/*
 * One serializable page of article recipes; both fields lack defaults, so kotlinx.serialization
 * requires each to be present.
 */
package jp.garvano.uchirepi.data.api.response.article

import jp.garvano.uchirepi.data.api.entity.Pagination
import kotlinx.serialization.Serializable

@Serializable
data class ArticleRecipesResponse(
    val items: List<ArticleRecipeItem>,
    val pagination: Pagination
)
