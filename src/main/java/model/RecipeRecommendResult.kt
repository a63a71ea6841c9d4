package model

import app.pagination.Pagination
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

/**
 * おすすめレシピの1ページ。totalCount は全件数。
 */
data class RecipeRecommendResult(
    val totalCount: Int,
    val recipes: List<RecipeItem>,
    val pageKeys: Pagination,
)
