/*
 * Pages through articles and one article's recipes with an optional limit and next cursor, and
 * reads one article's detail by id.
 */
package app.repository

import app.article.ArticleDetail
import app.article.ArticleRecipes
import app.article.Articles

/**
 * 記事
 */
interface ArticleRepository {
    suspend fun getArticles(limit: Int?, next: String?): Articles

    suspend fun getArticleDetail(articleId: Int): ArticleDetail

    suspend fun getArticleRecipes(articleId: Int, limit: Int?, next: String?): ArticleRecipes
}
