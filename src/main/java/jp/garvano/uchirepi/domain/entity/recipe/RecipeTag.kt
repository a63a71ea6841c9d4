package jp.garvano.uchirepi.domain.entity.recipe

import java.io.Serializable

/**
 * レシピタグ
 */
data class RecipeTag(
    val id: Int,
    val name: String
) : Serializable
