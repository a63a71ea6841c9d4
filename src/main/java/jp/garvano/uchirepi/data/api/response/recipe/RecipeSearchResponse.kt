package jp.garvano.uchirepi.data.api.response.recipe

import jp.garvano.uchirepi.data.api.entity.ActiveStatus
import jp.garvano.uchirepi.data.api.entity.Pagination
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeItem
import jp.garvano.uchirepi.data.api.entity.recipe.RecipeTag
import kotlinx.serialization.Serializable

/**
 * 検索APIのレスポンス
 *
 * @property hit 該当数
 * @property items レシピ配列
 * @property keyword キーワード
 * @property time_saving_mode_status 時短モード利用可否
 * @property tags タグ配列
 * @property pagination ページネーション
 */
@Serializable
data class RecipeSearchResponse(
    val hit: Int,
    val items: List<RecipeItem>,
    val keyword: String? = null,
    val time_saving_mode_status: ActiveStatus,
    val tags: List<RecipeTag>,
    val pagination: Pagination
)
