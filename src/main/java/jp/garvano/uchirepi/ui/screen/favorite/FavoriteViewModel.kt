/*
 * Backs the favorite recipes screen. It exposes a paged list of the user's favorites plus error
 * flags, and turns add, delete and click actions into repository calls, analytics events and
 * navigation. The paging sources are inner classes, so each successful load can write the total
 * count back into the shared list state. Add and delete set a flag on SharedViewModelSingleton,
 * and onResume reads that flag to swap in a new pager. Failures become a snackbar, a logged error
 * and a set flag in actionState.
 */
package jp.garvano.uchirepi.ui.screen.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import state.FavoriteActionState
import state.FavoriteListState
import app.analytics.karte.AnalyticsService
import app.repository.FavoriteRepository
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import jp.garvano.uchirepi.ui.screen.home.models.SharedViewModelSingleton
import logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.ResourceErrorMessage

class FavoriteViewModel(
    private val favoriteRepository: FavoriteRepository,
    private val accountService: AccountService,
    private val analyticsService: AnalyticsService,
    private val mainViewMessenger: MessengerEventSender,
    val navigator: Navigator,
) : ViewModel() {
    /**
     * Written from init, from onResume and from each paging load; recipePagingStateFlow is its
     * read-only view for the UI.
     */
    private val recipePagingState: MutableStateFlow<FavoriteListState>
    val recipePagingStateFlow: StateFlow<FavoriteListState>

    /**
     * Public and mutable, so any holder can write it; this class only sets its two error flags to
     * true and never clears them.
     */
    val actionState = MutableStateFlow(FavoriteActionState(false, false))
    val actionStateFlow: StateFlow<FavoriteActionState> = actionState.asStateFlow()

    private var initialLoad = true

    init {
        // PagingConfig(20, 20) sets page size and prefetch distance to 20; the library's default
        // initial load size is three pages, so the first load asks for 60 items with a null key
        // and later appends ask for 20.
        val pager =
            Pager(
                config = PagingConfig(20, 20),
                pagingSourceFactory = { RecipePagingSource() },
            )

        // Read once at construction; later state updates copy this value unchanged, so it does not
        // follow sign-in or sign-out.
        val isLoggedIn = accountService.getLoginStatus().isLoggedIn()

        // cachedIn shares one paging stream across collectors, so a UI that resubscribes keeps its
        // loaded pages until the ViewModel is cleared.
        recipePagingState =
            MutableStateFlow(
                FavoriteListState(
                    count = null,
                    recipes = pager.flow.cachedIn(viewModelScope),
                    isLoggedIn = isLoggedIn,
                ),
            )
        recipePagingStateFlow = recipePagingState.asStateFlow()
    }

    /**
     * When not logged in, this only navigates to sign-in with the recipe id. Otherwise it saves
     * the favorite.
     */
    fun addFavorite(recipeItem: RecipeItem) {
        if (!accountService.getLoginStatus().isLoggedIn()) {
            viewModelScope.launch {
                navigator.navigateToSignIn(SignInOpenedFrom.AllFavorite(recipeItem.id))
            }
        } else {
            viewModelScope.launch {
                try {
                    favoriteRepository.addFavorite(recipeItem)
                    analyticsService.logEventWithFields(
                        AnalyticsEventKey.RegisterFavoriteRecipe,
                        mapOf(
                            AnalyticsEventField.RecipeId to recipeItem.id,
                            AnalyticsEventField.CookingMinutes to recipeItem.cookingMinutes,
                            AnalyticsEventField.Name to recipeItem.name,
                            AnalyticsEventField.RegistedFrom to "uchirepi_book_favorite_recipe",
                        ),
                    )
                    // Flags the change on the shared singleton so other observers of
                    // refreshRequested can react.
                    SharedViewModelSingleton.viewModel.refreshRequested.value = true
                } catch (e: Exception) {
                    actionState.update { it.copy(isFavoriteSelectError = true) }
                    mainViewMessenger.showErrorSnackbar(
                        ResourceErrorMessage(R.string.favorite_select_error),
                    )
                    Logger.error(e)
                }
            }
        }
    }

    /**
     * Unlike addFavorite there is no sign-in check here, and the repository takes the raw id
     * value.
     */
    fun deleteFavorite(recipeItem: RecipeItem) {
        viewModelScope.launch {
            try {
                favoriteRepository.deleteFavorite(recipeItem.id.value)
                analyticsService.logEventWithFields(
                    AnalyticsEventKey.DeleteFavoriteRecipe,
                    mapOf(
                        AnalyticsEventField.RecipeId to recipeItem.id,
                        AnalyticsEventField.Name to recipeItem.name,
                        AnalyticsEventField.DeletedFrom to "uchirepi_book_favorite_recipe",
                    ),
                )
                // Runs after the repository call and the analytics event inside try, so if either
                // throws, no refresh is requested.
                SharedViewModelSingleton.viewModel.refreshRequested.value = true
            } catch (e: Exception) {
                actionState.update { it.copy(isFavoriteDeleteError = true) }
                mainViewMessenger.showErrorSnackbar(
                    ResourceErrorMessage(R.string.favorite_delete_error),
                )
                Logger.error(e)
            }
        }
    }

    /**
     * Logs a screen view for AnalyticsScreen.Favorite and does nothing else.
     */
    fun setupAnalyticsScreen() {
        analyticsService.logScreen(AnalyticsScreen.Favorite)
    }

    // Rebuilds the pager when a favorite changed on another screen.
    fun onResume() {
        // Returns early unless some add or delete has set the flag, so ordinary resumes keep the
        // cached pages.
        if (!SharedViewModelSingleton.viewModel.refreshRequested.value) return
        // Each invalidation calls this factory, which builds a new ReRecipePagingSource.
        val pager = Pager(PagingConfig(20, 20), pagingSourceFactory = ReCreateFavoriteRecipePagerFlow(this))
        // Only the recipes flow is replaced; count keeps its old value until the new source's
        // first load succeeds, and the UI must collect the new flow to see it.
        recipePagingState.update { it.copy(recipes = pager.flow.cachedIn(viewModelScope)) }
    }

    fun onUiEventCall(intent: FavoriteIntent) {
        // Only RecipeClicked is handled and any other intent is ignored; navigation suspends,
        // hence the launch.
        if (intent is FavoriteIntent.RecipeClicked) viewModelScope.launch { handleRecipeClicked(intent) }
    }

    /**
     * Inner so it can write the count into recipePagingState and reach the ViewModel's services;
     * the pager built in init uses it.
     */
    inner class RecipePagingSource : PagingSource<String, RecipeItem>() {
        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            val page = params.key

            // A null key means the initial load; any later key means the user scrolled for more,
            // which is logged as a refill.
            if (page != null) {
                analyticsService.logEvent(AnalyticsEventKey.RefillListFavorite)
            }

            // Signed-out users get an empty page without a request
            return if (accountService.getLoginStatus().isLoggedIn()) {
                // Any exception from the fetch is logged and becomes LoadResult.Error, so the list
                // shows an error state instead of crashing; the keys come straight from the
                // response, so a null nextKey stops further appends.
                runCatching {
                    favoriteRepository.fetchFavoriteRecipes(params.loadSize, page)
                }.fold(
                    onSuccess = { response ->
                        // Keeps the total favorite count in the list state
                        recipePagingState.update { it.copy(count = response.hit) }

                        LoadResult.Page(
                            data = response.items,
                            prevKey = response.pagination.prevKey,
                            nextKey = response.pagination.nextKey,
                        )
                    },
                    onFailure = { e ->
                        Logger.error(e)
                        LoadResult.Error(e)
                    },
                )
            } else {
                LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
        }

        /**
         * Returning null makes every refresh restart from the first page rather than near the
         * current scroll position.
         */
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null
    }

    /**
     * Loads exactly like RecipePagingSource but never logs the refill event, so scrolling the list
     * rebuilt in onResume records no refill.
     */
    inner class ReRecipePagingSource : PagingSource<String, RecipeItem>() {
        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            val page = params.key

            // Signed-out users get an empty page without a request
            return if (accountService.getLoginStatus().isLoggedIn()) {
                runCatching {
                    favoriteRepository.fetchFavoriteRecipes(params.loadSize, page)
                }.fold(
                    onSuccess = { response ->
                        // Keeps the total favorite count in the list state
                        recipePagingState.update { it.copy(count = response.hit) }

                        LoadResult.Page(
                            data = response.items,
                            prevKey = response.pagination.prevKey,
                            nextKey = response.pagination.nextKey,
                        )
                    },
                    onFailure = { e ->
                        Logger.error(e)
                        LoadResult.Error(e)
                    },
                )
            } else {
                LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
        }

        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null
    }
}
