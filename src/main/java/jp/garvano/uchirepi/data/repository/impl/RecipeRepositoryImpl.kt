/*
 * Connects the recipe repository interface to a remote recipe API and a key-value store. Each
 * network method runs its call inside api { } and turns the response into domain models, either
 * through mapper extension functions or by building them field by field. Search word history is
 * kept in two places: the store, and a MutableStateFlow filled from the store when the object is
 * built. addSearchWord and clearHistory write the store first and then the flow, so observers of
 * searchWordHistories see the list that was persisted.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.RecipeApi
import jp.garvano.uchirepi.data.api.entity.ActiveStatus
import jp.garvano.uchirepi.data.api.request.recipe.RecipeRecommendRequest
import jp.garvano.uchirepi.data.api.request.recipe.RecipeSearchRequest
import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import jp.garvano.uchirepi.domain.entity.recipe.RecipeTag
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import mapper.toChildReaction
import mapper.toPagination
import mapper.toRecipeItem
import mapper.toRecipeList
import model.MakerInfo
import model.MaterialItem
import model.OperationItem
import model.RecipeDetail
import model.RecipeRecommendResult
import model.RecipeSearchResult
import app.repository.RecipeRepository
import store.UchirepiKeyValueStore

class RecipeRepositoryImpl(
    uchirepiKeyValueStore: SharedPreferencesUchirepiKeyValueStore,
    private val recipeApi: RecipeApi,
) : RecipeRepository {
    /**
     * The same store instance as the constructor parameter, held through the UchirepiKeyValueStore
     * interface for reads and writes after construction.
     */
    private val keyValueStore: UchirepiKeyValueStore = uchirepiKeyValueStore
    /**
     * History is read once, at construction. A stored null, as written by clearHistory, starts the
     * flow as an empty list.
     */
    private val historyState = MutableStateFlow(uchirepiKeyValueStore.searchWordHistories ?: emptyList())
    override fun searchWordHistories(): StateFlow<List<String>> = historyState.asStateFlow()

    /**
     * The keyword, limit and next cursor are passed through unchanged, and each returned item is
     * mapped with toRecipeItem.
     */
    override suspend fun getSmartReceiptRecipes(keyword: String?, limit: Int?, next: String?) = api {
        recipeApi.postRecommend(
            RecipeRecommendRequest(
                keyword = keyword,
                limit = limit,
                next = next
            )
        ).let {
            RecipeRecommendResult(
                it.hit,
                it.items.map { item -> item.toRecipeItem() },
                it.pagination.toPagination()
            )
        }
    }

    /**
     * Removing before adding moves a repeated word to the end rather than storing it twice. For
     * example, [a, b, c] plus b gives [a, c, b]. With 10 words already kept, a new word drops the
     * first one.
     */
    override fun addSearchWord(word: String) {
        historyState.value.toMutableList().apply {
            remove(word)
            add(word)
        }.takeLast(10).also {
            // Only the 10 most recent search words are kept
            keyValueStore.searchWordHistories = it
            // The flow is given the exact list that was just written to the store.
            historyState.update { _ -> it }
        }
    }

    override suspend fun getFavoriteRecipes(limit: Int?, next: String?) = api {
        // The paged list endpoints share one shape: limit and next go straight to the API, and
        // toRecipeList converts the page.
        recipeApi.getFavoriteRecipes(limit, next).toRecipeList()
    }

    override suspend fun getCookedRecipes(limit: Int?, next: String?) = api {
        recipeApi.getCookedRecipes(limit, next).toRecipeList()
    }

    override suspend fun getQuickRecipes(limit: Int?, next: String?) = api {
        recipeApi.getQuickRecipes(limit, next).toRecipeList()
    }

    override fun clearHistory() {
        keyValueStore.searchWordHistories = null
        historyState.update { emptyList() }
    }

    /**
     * A blank search word is sent as a null keyword. Exclusion ingredients are joined with spaces,
     * so [egg, milk] becomes "egg milk", while an empty list joins to "" and is sent as null. Tag
     * ids are sent even when the list is empty.
     */
    override suspend fun searchRecipes(conditions: RecipeSearchConditions, next: String?) = api {
        recipeApi.searchRecipes(RecipeSearchRequest(
            keyword = conditions.searchWord.takeUnless { it.isBlank() },
            exclude_keyword = conditions.exclusionIngredients.joinToString(" ").takeUnless { it.isBlank() },
            time_saving_mode_status = if (conditions.timeSavingModeEnabled) ActiveStatus.ACTIVE else ActiveStatus.INACTIVE,
            tag_ids = conditions.selectedRecipeTags.map { it.id },
            next = next
        )).let {
            RecipeSearchResult(
                it.hit,
                it.items.map { item -> item.toRecipeItem() },
                it.pagination.toPagination()
            )
        }
    }

    override suspend fun getRecipeTags() = api {
        recipeApi.getRecipeTags().let {
            // Only each tag's id and name are kept.
            it.items.map { item -> RecipeTag(item.id, item.name) }
        }
    }

    override suspend fun getBestRecipes(limit: Int?, next: String?) = api {
        recipeApi.getBestRecipes(limit, next).toRecipeList()
    }

    override suspend fun getSpecialDayRecipes(limit: Int?, next: String?) = api {
        recipeApi.getSpecialDayRecipes(limit, next).toRecipeList()
    }

    override suspend fun getRecipe(recipeId: Int) = api {
        recipeApi.getRecipe(recipeId).let {
            // Arguments are positional, so their order must match the RecipeDetail constructor.
            RecipeDetail(
                RecipeId(it.id),
                it.name,
                it.images,
                it.maker.let { maker ->
                    MakerInfo(
                        maker.id,
                        maker.name,
                        maker.logo_image_url,
                        maker.service_logo_image_url,
                        maker.link_url,
                        maker.promotion_text,
                        maker.promotion_url,
                        maker.service_navigation_label
                    )
                },
                it.materials.map { item -> MaterialItem(item.name, item.amount) },
                it.operations.map { item -> OperationItem(item.operation, item.order, item.images) },
                // API status constants are matched by their declaration order
                when (it.select_status.ordinal) {
                    // Reordering the API enum would silently change this mapping. Any ordinal
                    // above 3 throws and fails the whole getRecipe call.
                    0 -> jp.garvano.uchirepi.domain.entity.recipe.SelectStatus.Selected
                    1 -> jp.garvano.uchirepi.domain.entity.recipe.SelectStatus.Selectable
                    2 -> jp.garvano.uchirepi.domain.entity.recipe.SelectStatus.NoCapacity
                    3 -> jp.garvano.uchirepi.domain.entity.recipe.SelectStatus.COOK_FEEDBACK_MEMO_REGISTERED
                    else -> throw NoWhenBranchMatchedException()
                },
                it.group_recipe_tag.map { item -> when (item.ordinal) {
                    // One unrecognised tag ordinal throws and fails the entire recipe detail, not
                    // just that tag.
                    0 -> jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag.BestRecipe
                    1 -> jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag.SpecialDay
                    else -> throw NoWhenBranchMatchedException()
                } },
                it.child_reaction?.toChildReaction(),
                it.cooked_times,
                it.serves,
                it.advice,
                it.catch_word,
                it.cooking_minutes,
                it.cooking_time_note,
                it.maker_recipe_id,
                it.calorie,
                when (it.select_favorite_status.ordinal) {
                    // Ordinal 0 of the favorite status maps to true and 1 to false. Any other
                    // ordinal throws.
                    0 -> true
                    1 -> false
                    else -> throw NoWhenBranchMatchedException()
                },
            )
        }
    }
}
