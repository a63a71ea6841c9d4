/*
 * Holds one article's full content, with an optional link that may be null.
 */
package app.article

data class ArticleDetail(
    val id: Int,
    val title: String,
    val subtitle: String,
    val description: String,
    val thumbnailUrl: String,
    val link: ArticleDetailLink?,
)
