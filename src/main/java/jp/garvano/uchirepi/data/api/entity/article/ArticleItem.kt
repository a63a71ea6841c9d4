/*
 * Serializable record of five required fields; decoding fails when any is missing.
 */
package jp.garvano.uchirepi.data.api.entity.article

import kotlinx.serialization.Serializable

@Serializable
data class ArticleItem(
    val id: Int,
    val title: String,
    val headline: String,
    val thumbnail: String,
    val type: String
)
