/*
 * Pairs a link's display text with its target URL string.
 */
package app.article

data class ArticleDetailLink(
    val text: String,
    val url: String,
)
