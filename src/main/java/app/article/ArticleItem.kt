/*
 * Summarises one article for lists, keeping its type as plain text.
 */
package app.article

data class ArticleItem(
    val id: Int,
    val title: String,
    val headline: String,
    val thumbnailUrl: String,
    val type: String,
)
