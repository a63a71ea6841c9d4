package model

import app.pagination.Pagination
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

/**
 * お気に入りレシピの1ページ。hit は全件数。
 */
data class FavoriteRecipes(
    val hit: Int,
    val items: List<RecipeItem>,
    val pagination: Pagination,
)
