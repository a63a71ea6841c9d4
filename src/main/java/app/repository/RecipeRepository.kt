/*
 * Pairs a search-word history, read as a StateFlow next to the calls that add to it and clear it,
 * with suspending recipe reads. Most reads page by an optional limit and a next cursor. The smart
 * receipt read adds an optional keyword, and searchRecipes takes full conditions with only a
 * cursor. Tags and one recipe's detail are read whole.
 */
package app.repository

import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import jp.garvano.uchirepi.domain.entity.recipe.RecipeTag
import kotlinx.coroutines.flow.StateFlow
import model.RecipeDetail
import model.RecipeList
import model.RecipeRecommendResult
import model.RecipeSearchResult

/**
 * レシピ
 */
interface RecipeRepository {
    fun searchWordHistories(): StateFlow<List<String>>

    fun addSearchWord(word: String)

    fun clearHistory()

    suspend fun getSmartReceiptRecipes(keyword: String?, limit: Int?, next: String?): RecipeRecommendResult

    suspend fun getQuickRecipes(limit: Int?, next: String?): RecipeList

    suspend fun getCookedRecipes(limit: Int?, next: String?): RecipeList

    suspend fun getFavoriteRecipes(limit: Int?, next: String?): RecipeList

    suspend fun getBestRecipes(limit: Int?, next: String?): RecipeList

    suspend fun getSpecialDayRecipes(limit: Int?, next: String?): RecipeList

    suspend fun searchRecipes(conditions: RecipeSearchConditions, next: String?): RecipeSearchResult

    suspend fun getRecipeTags(): List<RecipeTag>

    suspend fun getRecipe(recipeId: Int): RecipeDetail
}
