/*
 * Backs the article detail screen. getArticleDetail loads one article into the Compose uiState and
 * logs screen and view analytics. recipePagingFlow pages the article's recipes through an inner
 * PagingSource, and both paths read articleId, so it must be set before either runs. Favorite add
 * and delete branch on login status. The recipe id and list index stored when a recipe is opened
 * are read back by onResume.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.analytics.karte.AnalyticsService
import app.article.ArticleDetail
import app.article.ArticleRecipeItem
import app.repository.FavoriteRepository
import app.repository.RecipeRepository
import jp.garvano.uchirepi.data.repository.impl.ArticleRepositoryImpl
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.ArticleOpenedFrom
import jp.garvano.uchirepi.domain.entity.article.ArticleId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ArticleDetailViewModel(
    val articleRepository: ArticleRepositoryImpl,
    val favoriteRepository: FavoriteRepository,
    val recipeRepository: RecipeRepository,
    val mainViewMessenger: MessengerEventSender,
    val analyticsService: AnalyticsService,
    val accountService: AccountService,
    val navigator: Navigator,
) : ViewModel() {
    /**
     * indicating starts true, so the screen shows loading before the first fetch; articleDetail
     * stays null until a load succeeds.
     */
    data class UiState(
        val indicating: Boolean = true,
        val networkError: Boolean = false,
        val articleDetail: ArticleDetail? = null,
    )

    /**
     * Filled by onResume: bool holds the reopened recipe's isFavorite and index the saved
     * returnIndex, both null until then.
     */
    data class ReturnFromRecipeDetailState(
        val bool: Boolean? = null,
        val index: Int? = null,
    )

    data class ArticleRecipeCardState(
        val isRegisterError: Boolean = false,
        val isDeleteError: Boolean = false,
    )

    /**
     * Both getArticleDetail and each paging load call requireNotNull on this, so it must be
     * assigned first.
     */
    var articleId: ArticleId? = null
    var articleOpenedFrom: ArticleOpenedFrom? = null
    /**
     * recipeId and returnIndex are written by articleOpenRecipeEvent and read later by onResume.
     */
    var recipeId: RecipeId? = null
    var returnIndex: Int? = null

    val uiState = mutableStateOf(UiState())
    val returnFromRecipeState = mutableStateOf(ReturnFromRecipeDetailState())
    val cardState = MutableStateFlow(ArticleRecipeCardState())
    val cardStateFlow = cardState.asStateFlow()

    var isInitialLoad = true

    fun getArticleDetail() {
        // Clearing networkError lets a retry show the indicator instead of the error, and copy
        // keeps any article already loaded.
        uiState.value = uiState.value.copy(indicating = true, networkError = false)
        viewModelScope.launch {
            try {
                // A null articleId throws IllegalArgumentException here, and the catch turns it
                // into networkError like any fetch failure.
                val articleDetail = articleRepository.getArticleDetail(requireNotNull(articleId).value)
                uiState.value = uiState.value.copy(indicating = false, articleDetail = articleDetail)
                // Tracking runs only after a successful fetch, so a failed load logs no analytics.
                trackScreenView(articleDetail)
                trackArticleView(articleDetail)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(indicating = false, networkError = true)
                Timber.e(e)
            }
        }
    }

    fun articleOpenRecipeEvent(item: ArticleRecipeItem, recipeId: RecipeId, index: Int) {
        this.recipeId = recipeId
        returnIndex = index
        // Both fields are stored before launching, so the suspend overload reads this call's
        // recipeId.
        viewModelScope.launch { articleOpenRecipeEvent() }
    }

    fun addFavorite(item: ArticleRecipeItem, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Guests go to sign-in and onResult is not called; signed-in users get true or false
            // from the helper.
            if (accountService.getLoginStatus().isGuest()) navigateToSignInForAddFavorite(item)
            else addFavoriteRecipe(item, onResult)
        }
    }

    fun deleteFavorite(item: RecipeItem, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            if (accountService.getLoginStatus().isGuest()) navigateToSignInForDeleteFavorite(item)
            else deleteFavoriteRecipe(item, onResult)
        }
    }

    /**
     * 記事のレシピ一覧をPagingで取得
     */
    val recipePagingFlow: Flow<PagingData<ArticleRecipeItem>> =
        Pager(
            config = PagingConfig(pageSize = 20, prefetchDistance = 20),
            pagingSourceFactory = { ArticleRecipePagingSource() },
        ).flow.cachedIn(viewModelScope)

    /**
     * The first load gets key null, and each Page passes on pagination.prevKey and nextKey; a null
     * key ends paging in that direction. With pageSize 20 and Paging's default initial load of
     * three pages, the first request asks for 60 items and later ones for 20.
     */
    inner class ArticleRecipePagingSource : PagingSource<String, ArticleRecipeItem>() {
        // Returning null makes every refresh restart from the first page.
        override fun getRefreshKey(state: PagingState<String, ArticleRecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, ArticleRecipeItem> =
            try {
                // This runs only once the flow is collected, and a null articleId throws and
                // becomes LoadResult.Error.
                val pagingList = articleRepository.getArticleRecipes(requireNotNull(articleId).value, params.loadSize, params.key)
                LoadResult.Page(pagingList.items, pagingList.pagination.prevKey, pagingList.pagination.nextKey)
            } catch (e: Exception) {
                Timber.e(e)
                // Returning Error instead of throwing surfaces as a load-state error that
                // collectors can retry.
                LoadResult.Error(e)
            }
    }

    /**
     * These extensions reach the instance's analyticsService and articleOpenedFrom while staying
     * private to the class.
     */
    companion object {
        /**
         * 記事詳細画面表示時のアナリティクストラッキング
         */
        private fun ArticleDetailViewModel.trackScreenView(detail: ArticleDetail) {
            // For an id printing as 12, key is article_detail_12 and screen is ArticleDetail12;
            // name is a fixed escaped prefix plus the title.
            val key = "article_detail_${detail.id}"
            val screen = "ArticleDetail${detail.id}"
            val name = "\u7279\u96c6\uff1a\u8a73\u7d30\uff1a${detail.title}"
            analyticsService.logScreenView(key, screen, name)
        }

        /**
         * 記事閲覧イベントのアナリティクストラッキング
         */
        private fun ArticleDetailViewModel.trackArticleView(detail: ArticleDetail) {
            // A null articleOpenedFrom is sent as a null field value rather than being left out.
            analyticsService.logEventWithFields(
                AnalyticsEventKey.ViewArticle,
                mapOf(
                    AnalyticsEventField.ArticleId to detail.id,
                    AnalyticsEventField.ArticleTitle to detail.title,
                    AnalyticsEventField.ArticleSubtitle to detail.subtitle,
                    AnalyticsEventField.ArticleOpenedFrom to articleOpenedFrom?.value,
                ),
            )
        }
    }
}
