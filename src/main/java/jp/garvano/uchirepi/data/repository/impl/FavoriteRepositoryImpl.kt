package jp.garvano.uchirepi.data.repository.impl

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.extension.safeCall
import kg.FavoriteRecipes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.api.FavoriteApi
import uf.toDomain
import app.repository.FavoriteRepository

class FavoriteRepositoryImpl(
    private val favoriteApi: FavoriteApi,
    private val dispatcher: CoroutineDispatcher,
) : FavoriteRepository {
    /**
     * Unlike the write methods, this call is not wrapped in withContext(dispatcher), so the API
     * request runs on whatever dispatcher the caller uses.
     */
    override suspend fun getFavoriteRecipe(
        page: Int?,
        keyword: String?,
    ): FavoriteRecipes =
        safeCall {
            favoriteApi.getFavoriteList(page, keyword).run {
                FavoriteRecipes(
                    hit = hit,
                    items = items.map { it.toDomain() },
                    pagination = pagination.toDomain(),
                )
            }
        }

    override suspend fun registerFavorite(recipe: RecipeItem) {
        withContext(dispatcher) {
            safeCall {
                favoriteApi.registerFavorite(recipe.id)
            }
        }
    }

    /**
     * Same request as registerFavorite, for callers that hold only an id rather than a RecipeItem.
     */
    override suspend fun registerFavoriteId(id: Int) {
        withContext(dispatcher) {
            safeCall {
                favoriteApi.registerFavorite(id)
            }
        }
    }

    override suspend fun deleteFavorite(id: Int) {
        withContext(dispatcher) {
            safeCall {
                favoriteApi.deleterFavorite(id)
            }
        }
    }
}
