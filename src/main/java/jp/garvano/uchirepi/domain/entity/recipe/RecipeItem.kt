package jp.garvano.uchirepi.domain.entity.recipe

import java.io.Serializable

/**
 * レシピリストアイテム
 */
data class RecipeItem(
    val id: RecipeId,
    val name: String,
    val cookingMinutes: Int?,
    val thumbnailUrl: String,
    val logoImageUrl: String?,
    var selectFavoriteStatus: Boolean
) : Serializable
