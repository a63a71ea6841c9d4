/*
 * Carries one recipe entry decoded from JSON, including its favorite selection status.
 */
package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

/**
 * Missing cooking_minutes or logo_image_url keys decode as null.
 */
@Serializable
data class RecipeItem(
    val id: Int,
    val name: String,
    val select_favorite_status: FavoriteSelectStatus,
    val cooking_minutes: Int? = null,
    val thumbnail_image: String,
    val logo_image_url: String? = null,
)
