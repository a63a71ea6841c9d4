/*
 * Drives the recipe search result list. A Pager creates RecipePagingSource instances that query
 * the repository with the conditions in searchState, 20 items per page, and the resulting flow is
 * cached in viewModelScope. Each load writes the total count into searchState and clears the
 * searching indicator, or flags a network error in conditionsUiState when it fails. Clicking a
 * recipe stores its id and list index, then navigates to its detail. On resume, that recipe is
 * fetched again so returnState can carry its favorite flag and its list position back to the
 * screen.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.result

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.RecipeRepository
import uistate.RecipeSearchResultUiState

class RecipeSearchResultViewModel(
    val recipeRepository: RecipeRepository,
    private val analyticsService: AnalyticsService,
    val navigator: Navigator,
    private val accountService: AccountService

) : ViewModel() {

    /**
     * Each refresh builds a new RecipePagingSource, which reads the current conditions only when
     * it loads.
     */
    private val pager = Pager(PagingConfig(20)) {
        RecipePagingSource()
    }
    val scope = viewModelScope
    /**
     * Cached in viewModelScope, so new collectors reuse the pages already loaded instead of
     * starting a new load.
     */
    val pagingRecipes = pager.flow.cachedIn(scope)

    val searchState = MutableStateFlow(RecipeSearchResultUiState(null, pagingRecipes, null))
    val searchStateFlow = searchState.asStateFlow()

    val conditionsUiStateHolder = mutableStateOf(IndiUiState())
    var conditionsUiState by conditionsUiStateHolder

    val returnStateHolder = mutableStateOf(ReturnFromDetailState())
    var returnState by returnStateHolder

    var recipeId: RecipeId? = null
    var selectedIndex: Int? = null

    var isInitialized = true
    private var conditionsShown = false  // 初回読込後に検索中のインジケータを消したかどうか

    inner class RecipePagingSource : PagingSource<String, RecipeItem>() {

        /**
         * Returning null makes every refresh start again from the first page, where the key is
         * null.
         */
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? {
            return null
        }

        // アイテム読込
        override suspend fun load(
            params: LoadParams<String>
        ): LoadResult<String, RecipeItem> {
            val offset = params.key
            // A non-null key means a follow-up page, such as one loaded by scrolling further, so
            // it is logged as a refill.
            if (offset != null) {
                analyticsService.logEvent(AnalyticsEventKey.RefillListSearchResult)
            }
            // requireNotNull throws inside the try when no conditions are set, so that case also
            // ends as an error page with networkError set.
            val result = try {
                // レシピ検索
                recipeRepository.searchRecipes(
                    requireNotNull(searchStateFlow.value.conditions),
                    params.key
                )
            } catch (e: Throwable) {
                // Cancellation is rethrown so paging can stop the coroutine; every other failure
                // becomes an error page.
                if (e is CancellationException) throw e
                conditionsUiState = conditionsUiState.copy(indicating = false, networkError = true)
                Logger.e(e)
                return LoadResult.Error(e)
            }
            // 初回読込で0件の場合
            if (params.key == null && result.totalCount == 0) {
                analyticsService.logEvent(AnalyticsEventKey.EmptyListSearchResult)
            }
            // Overwritten on each successful page, so the count always comes from the latest
            // response.
            searchState.updateAndGet {
                it.copy(totalCount = result.totalCount)
            }
            // The indicator is cleared only after the first successful load; later pages leave
            // conditionsUiState unchanged.
            if (!conditionsShown) {
                conditionsShown = true
                conditionsUiState = conditionsUiState.copy(indicating = false)
            }

            return LoadResult.Page(
                // レシピ
                data = result.recipes,
                // 次データ取得offset
                nextKey = result.pageKeys.nextKey,
                // 前データ取得offset
                prevKey = result.pageKeys.prevKey
            )
        }
    }

    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.RecipeSearchResult)
    }

    // Re-checks the recipe opened from this list when the screen comes back from its detail.
    fun onResume() {
        // With no opened recipe there is nothing to refresh, since onResumeLoad requires recipeId.
        if (recipeId != null) scope.launch { onResumeLoad() }
    }

    fun updateConditions(conditions: RecipeSearchConditions) {
        searchState.update { it.copy(conditions = conditions) }
    }

    fun onUiEventCall(event: RecipeResultAction) {
        when (event) {
            is RecipeResultAction.OnBackClick -> scope.launch { onUiEventNavigateToCookFeedbackMemos() }
            is RecipeResultAction.OnRecipeClick -> {
                // Stored before navigating so that onResume, after the detail screen closes, can
                // fetch this recipe and restore its index.
                recipeId = event.recipeItem.id
                selectedIndex = event.recipeIndex
                scope.launch { onUiEventOpenRecipe(event) }
            }
        }
    }

    data class IndiUiState(
        val indicating: Boolean = true,
        val networkError: Boolean = false,
        val conditionsTitle: String = "検索した条件"
    )

    data class ReturnFromDetailState(
        val favorite: Boolean? = null,
        val returnIndex: Int? = null
    ) {
        /**
         * Compares both fields; under mutableStateOf's default structural policy, assigning an
         * equal state does not notify readers.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReturnFromDetailState) return false
            if (favorite != other.favorite) return false
            if (returnIndex != other.returnIndex) return false
            return true
        }

        override fun hashCode(): Int {
            var result = favorite?.hashCode() ?: 0
            result = 31 * result + (returnIndex?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SearchReturnFromRecipeDetailState(favorite=$favorite, returnIndex=$returnIndex)"
        }
    }
}
