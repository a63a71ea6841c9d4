/*
 * Turns favorite-recipe API calls into repository operations: the fetch converts the response into
 * FavoriteRecipes, and add, register and delete send one request each and return nothing. Each
 * call runs inside api, but only the three writes switch to the injected dispatcher; the fetch
 * stays on the caller's context.
 */
package jp.garvano.uchirepi.data.repository.impl

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.extension.api
import mapper.toPagination
import mapper.toRecipeItem
import model.FavoriteRecipes
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.api.FavoriteApi
import app.repository.FavoriteRepository

class FavoriteRepositoryImpl(
    private val favoriteApi: FavoriteApi,
    private val dispatcher: CoroutineDispatcher,
) : FavoriteRepository {
    override suspend fun fetchFavoriteRecipes(
        limit: Int?,
        next: String?,
    ): FavoriteRecipes =
        api {
            // Reads hit, items and pagination as receiver members of the response and converts
            // items and pagination with the imported mappers.
            favoriteApi.getFavoriteList(limit, next).run {
                FavoriteRecipes(
                    hit = hit,
                    items = items.map { it.toRecipeItem() },
                    pagination = pagination.toPagination(),
                )
            }
        }

    override suspend fun addFavorite(recipe: RecipeItem) {
        withContext(dispatcher) {
            api {
                favoriteApi.registerFavorite(recipe.id.value)
            }
        }
    }

    /**
     * Same request as addFavorite, for callers that hold only an id rather than a RecipeItem.
     */
    override suspend fun registerFavorite(id: Int) {
        withContext(dispatcher) {
            api {
                favoriteApi.registerFavorite(id)
            }
        }
    }

    override suspend fun deleteFavorite(id: Int) {
        withContext(dispatcher) {
            api {
                // Throws a response that is not successful as HttpException, so the failure is not
                // silently dropped.
                favoriteApi.deleterFavorite(id).also { if (!it.isSuccessful) throw HttpException(it) }
            }
        }
    }
}
