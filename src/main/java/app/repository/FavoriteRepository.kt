/*
 * Pages favorite recipes by an optional limit and next cursor; favorites are added from a
 * RecipeItem or by id, and deleted by id.
 */
package app.repository

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import model.FavoriteRecipes

/**
 * お気に入りレシピ
 */
interface FavoriteRepository {
    suspend fun fetchFavoriteRecipes(limit: Int?, next: String?): FavoriteRecipes

    suspend fun addFavorite(recipe: RecipeItem)

    suspend fun registerFavorite(id: Int)

    suspend fun deleteFavorite(id: Int)
}
