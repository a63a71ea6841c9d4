/*
 * Declares the article endpoints: a list of articles, one article's detail, and the recipes tied
 * to one article. All are suspend GETs whose JSON body Retrofit converts into the declared
 * response type.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import jp.garvano.uchirepi.data.api.response.article.ArticleDetailResponse
import jp.garvano.uchirepi.data.api.response.article.ArticleRecipesResponse
import jp.garvano.uchirepi.data.api.response.article.ArticlesResponse
import app.api.ArticleApi

internal interface ArticleApiImpl : ArticleApi {

    /**
     * 記事一覧の取得
     */
    @GET("v1/articles")
    override suspend fun getArticles(
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): ArticlesResponse

    @GET("v1/articles/{article_id}")
    override suspend fun getArticleDetail(
        @Path("article_id") articleId: Int
    ): ArticleDetailResponse

    /**
     * Pairs the {article_id} path value with the same optional limit and next query pair as
     * getArticles; either one left null is omitted from the query string.
     */
    @GET("v1/articles/{article_id}/recipes")
    override suspend fun getArticleRecipes(
        @Path("article_id") articleId: Int,
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): ArticleRecipesResponse
}
