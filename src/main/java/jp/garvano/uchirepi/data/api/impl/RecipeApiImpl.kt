/*
 * Declares the recipe endpoints: detail by id, the tag list, five paged list feeds, search, and
 * recommendation. The five feeds share one shape: an optional limit and next sent as query
 * parameters, a RecipesResponse body, and only the path differing; a null limit or next is left
 * out of the URL. Search and recommend are POSTs, because their criteria travel as JSON request
 * bodies rather than query strings. Every method is a suspend function, and a non-2xx reply
 * surfaces as an exception, not a decoded body.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import jp.garvano.uchirepi.data.api.request.recipe.RecipeRecommendRequest
import jp.garvano.uchirepi.data.api.request.recipe.RecipeSearchRequest
import jp.garvano.uchirepi.data.api.response.recipe.RecipeDetailResponse
import jp.garvano.uchirepi.data.api.response.recipe.RecipeRecommendResponse
import jp.garvano.uchirepi.data.api.response.recipe.RecipeSearchResponse
import jp.garvano.uchirepi.data.api.response.recipe.RecipeTagsResponse
import jp.garvano.uchirepi.data.api.response.recipe.RecipesResponse
import app.api.RecipeApi

/**
 * getFavoriteRecipes targets the same v1/favorites/recipes path as
 * FavoriteApiImpl.getFavoriteList, so one server list is read into two different response types;
 * changing that path means changing both declarations.
 */
internal interface RecipeApiImpl : RecipeApi {

    /**
     * レシピ情報取得
     */
    @GET("v1/recipes/{recipe_id}")
    override suspend fun getRecipe(
        @Path("recipe_id") recipeId: Int
    ): RecipeDetailResponse

    /**
     * タグ一覧取得
     */
    @GET("v1/recipes/tags")
    override suspend fun getRecipeTags(): RecipeTagsResponse

    /**
     * すぐ作れるレシピ取得
     */
    @GET("v1/recipes/quick")
    override suspend fun getQuickRecipes(
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): RecipesResponse

    /**
     * やったレシピ取得
     */
    @GET("v1/recipes/cooked")
    override suspend fun getCookedRecipes(
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): RecipesResponse

    /**
     * おきにいりレシピ取得
     */
    @GET("v1/favorites/recipes")
    override suspend fun getFavoriteRecipes(
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): RecipesResponse

    /**
     * スペシャルデーにつくりたいレシピ取得
     */
    @GET("v1/recipes/special-day")
    override suspend fun getSpecialDayRecipes(
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): RecipesResponse

    /**
     * ベストレシピ取得
     */
    @GET("v1/recipes/best")
    override suspend fun getBestRecipes(
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): RecipesResponse

    /**
     * 検索
     */
    @POST("v1/recipes/search")
    override suspend fun searchRecipes(
        @Body request: RecipeSearchRequest
    ): RecipeSearchResponse

    /**
     * レコメンド
     */
    @POST("v1/recipes/recommend")
    override suspend fun postRecommend(
        @Body request: RecipeRecommendRequest
    ): RecipeRecommendResponse
}
