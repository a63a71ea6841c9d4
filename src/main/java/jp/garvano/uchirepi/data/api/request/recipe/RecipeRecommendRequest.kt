/*
 * Serializable request body whose keyword, limit and next are all optional and default to null.
 */
package jp.garvano.uchirepi.data.api.request.recipe

import kotlinx.serialization.Serializable

@Serializable
data class RecipeRecommendRequest(
    val keyword: String? = null,
    val limit: Int? = null,
    val next: String? = null
)
