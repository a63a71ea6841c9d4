package jp.garvano.uchirepi.data.api.entity.recipe

import kotlinx.serialization.Serializable

/**
 * select_favorite_statusフィールドを持たないレシピアイテム
 */
@Serializable
data class NoFavoriteRecipeItem(
    val id: Int,
    val name: String,
    val cooking_minutes: Int? = null,
    val thumbnail_image: String,
    val logo_image_url: String? = null,
)
