package jp.garvano.uchirepi.data.api.response.article

import jp.garvano.uchirepi.data.api.entity.recipe.ArticleFavoriteSelectStatus
import kotlinx.serialization.Serializable

/**
 * <pre>
 *  コンテンツ記事内に記載されている レシピ情報を表す データクラス。
 * </pre>
 */
@Serializable
data class ArticleRecipeItem(
    val id: Int,
    val name: String,
    val recipe_image_url: String,
    val select_favorite_status: ArticleFavoriteSelectStatus,
    val logo_image_url: String? = null,
    val maker_id: Int,
    val maker_recipe_id: Int,
    val cooking_minutes: Int? = null
)
