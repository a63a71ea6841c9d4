package jp.garvano.uchirepi.data.api.response.recipe

import jp.garvano.uchirepi.data.api.entity.Pagination
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeItem
import kotlinx.serialization.Serializable

/**
 * レシピ一覧取得APIのレスポンス
 *
 * @property items レシピ配列
 * @property pagination ページネーション
 */
@Serializable
data class RecipesResponse(
    val items: List<RecipeItem>,
    val pagination: Pagination
)
