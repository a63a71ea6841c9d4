package model

import app.pagination.Pagination
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

/**
 * レシピ一覧の1ページ
 */
data class RecipeList(
    val recipes: List<RecipeItem>,
    val pageKeys: Pagination,
)
