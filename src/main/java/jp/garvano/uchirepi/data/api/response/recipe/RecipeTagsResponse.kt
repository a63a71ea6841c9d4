package jp.garvano.uchirepi.data.api.response.recipe

import jp.garvano.uchirepi.data.api.entity.recipe.RecipeTag
import kotlinx.serialization.Serializable

/**
 * タグ一覧取得APIのレスポンス
 *
 * @property items タグ配列
 */
@Serializable
data class RecipeTagsResponse(
    val items: List<RecipeTag>
)
