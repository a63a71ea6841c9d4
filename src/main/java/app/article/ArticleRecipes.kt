/*
 * Bundles one page of article recipes with its pagination data.
 */
package app.article

import app.pagination.Pagination

data class ArticleRecipes(
    val items: List<ArticleRecipeItem>,
    val pagination: Pagination,
)
