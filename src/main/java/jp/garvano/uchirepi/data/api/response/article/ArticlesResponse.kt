/*
 * One serializable page of articles, pairing the ArticleItem list with the Pagination that
 * describes where this page sits.
 */
package jp.garvano.uchirepi.data.api.response.article

import jp.garvano.uchirepi.data.api.entity.Pagination
import jp.garvano.uchirepi.data.api.entity.article.ArticleItem
import kotlinx.serialization.Serializable

@Serializable
data class ArticlesResponse(
    val items: List<ArticleItem>,
    val pagination: Pagination
)
