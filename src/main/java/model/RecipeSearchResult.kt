package model

import app.pagination.Pagination
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

/**
 * 検索結果の1ページ。totalCount は全件数。
 */
data class RecipeSearchResult(
    val totalCount: Int,
    val recipes: List<RecipeItem>,
    val pageKeys: Pagination,
)
