/*
 * Bundles one page of article summaries with its pagination data.
 */
package app.article

import app.pagination.Pagination

data class Articles(
    val items: List<ArticleItem>,
    val pagination: Pagination,
)
