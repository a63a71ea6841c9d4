/*
 * Adds, removes and lists favorite recipes, using PUT, DELETE and GET under the
 * v1/favorites/recipes path.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT
import retrofit2.http.Query
import jp.garvano.uchirepi.data.api.response.favorite.FavoriteResponse
import app.api.FavoriteApi

internal interface FavoriteApiImpl : FavoriteApi {

    @PUT("v1/favorites/recipes/{recipe_id}")
    override suspend fun registerFavorite(
        @Path("recipe_id") recipeId: Int
    )

    /**
     * Returning Response<Unit> hands the status back instead of throwing on a non-2xx reply, so
     * callers must check it themselves.
     */
    @DELETE("v1/favorites/recipes/{recipe_id}")
    override suspend fun deleterFavorite(
        @Path("recipe_id") recipeId: Int
    ): Response<Unit>

    /**
     * Uses the same path as getFavoriteRecipes in RecipeApiImpl, but decodes the reply into
     * FavoriteResponse.
     */
    @GET("v1/favorites/recipes")
    override suspend fun getFavoriteList(
        @Query(value = "limit") limit: Int?,
        @Query(value = "next") next: String?
    ): FavoriteResponse
}
