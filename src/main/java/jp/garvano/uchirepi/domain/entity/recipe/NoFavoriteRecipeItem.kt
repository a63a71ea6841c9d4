package jp.garvano.uchirepi.domain.entity.recipe

import java.io.Serializable

/**
 * お気に入りなしのレシピリストのアイテム
 */
data class NoFavoriteRecipeItem(
    val id: RecipeId,
    val name: String,
    val cookingMinutes: Int?,
    val thumbnailUrl: String,
    val logoImageUrl: String?,
) : Serializable
