package jp.garvano.uchirepi.data.api.response.article

import kotlinx.serialization.Serializable

/**
 * <pre>
 *  コンテンツ記事単体の詳細情報を表す データクラス。
 * </pre>
 */
@Serializable
data class ArticleDetailResponse(
    val id: Int,
    val title: String,
    val subtitle: String,
    val description: String,
    val thumbnail: String,
    val link: ArticleDetailLink? = null
)
