package jp.garvano.uchirepi.data.api.response.article

import kotlinx.serialization.Serializable

/**
 * 記事に飛ぶためのデータクラス。
 */
@Serializable
data class ArticleDetailLink(
    val text: String,
    val url: String,
)
