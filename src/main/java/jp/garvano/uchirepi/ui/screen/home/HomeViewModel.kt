/*
 * Drives the home screen by keeping one HomeUiState in a StateFlow. That state holds remote info
 * loaded through loadHomeRemoteInfo, six paged recipe lists, an unread-message flag and the
 * selected ingredients. The init block subscribes to messenger events and store flows: menu or
 * notification changes reload remote info, and badge or ingredient changes are copied into state.
 * Each list starts on a 20-item pager whose paging source logs a refill event on later pages; the
 * reCreate functions swap in a larger pager backed by a matching "Re" source that skips that
 * event. UI actions arrive through onUiEventCall, which navigates, emits one-shot HomeEvents, logs
 * tab analytics and applies a deferred favorite rebuild.
 */
package jp.garvano.uchirepi.ui.screen.home

import app.analytics.karte.AnalyticsService
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import jp.garvano.uchirepi.data.repository.impl.ArticleRepositoryImpl
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.ArticleOpenedFrom
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.article.ArticleId
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.core.LoadResult as UiLoadResult
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.ArticleRoute
import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import jp.garvano.uchirepi.ui.navigation.NavigationRoutes
import jp.garvano.uchirepi.ui.screen.home.models.HomeRemoteInfo
import jp.garvano.uchirepi.ui.screen.home.models.HomeTabResIds
import home.HomeEvent
import home.HomeEvent2
import home.HomeUiState
import home.HomePagingRecipes
import logging.Logger
import messenger.HomeScreenMessage
import messenger.HomeViewMessenger
import app.repository.FavoriteRepository
import app.repository.HomeStore
import app.repository.IngredientStore
import app.repository.RecipeRepository
import app.repository.ScheduleStore
import app.repository.UserStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * gohanTalkBadgeRepository and homeViewMessenger have no val, so they can be used only in property
 * initializers and the init block. Every other dependency is kept as a property, and
 * fetchRemoteInfo hands this whole instance to loadHomeRemoteInfo.
 */
class HomeViewModel(
    private val recipeRepository: RecipeRepository,
    internal val homeRepository: HomeStore,
    internal val usersRepository: UserStore,
    internal val articleRepository: ArticleRepositoryImpl,
    internal val ingredientRepository: IngredientStore,
    internal val favoriteRepository: FavoriteRepository,
    internal val accountService: AccountService,
    internal val analyticsService: AnalyticsService,
    internal val navigator: Navigator,
    internal val mainViewMessenger: MessengerEventSender,
    gohanTalkBadgeRepository: ScheduleStore,
    homeViewMessenger: HomeViewMessenger,
) : ViewModel() {
    /**
     * Declared before init, so the state exists when the collectors below start. isUnreadMessage
     * and selectedIngredients are snapshots of the stores' current values at construction; later
     * changes arrive through the init subscriptions. Each of the six lists starts with a 20-item
     * pager built from its first-generation paging source.
     */
    internal val _uiState = MutableStateFlow(
        HomeUiState(
            remoteInfo = UiLoadResult.Idle,
            pagingRecipes = HomePagingRecipes(
                quick = createPagerFlow { QuickRecipePagingSource() },
                smartReceipt = createPagerFlow { SmartReceiptRecipePagingSource() },
                best = createPagerFlow { BestRecipePagingSource() },
                cooked = createPagerFlow { CookedRecipePagingSource() },
                specialDay = createPagerFlow { SpecialDayRecipePagingSource() },
                favorite = createPagerFlow { FavoriteRecipePagingSource() },
            ),
            isUnreadMessage = gohanTalkBadgeRepository.scheduleFlow().value,
            selectedIngredients = ingredientRepository.ingredientsFlow().value,
        ),
    )

    /**
     * With no replay and no buffer, emit suspends until each current collector has taken the
     * event. An event emitted while nothing collects is dropped, so the UI must be collecting
     * uiEvents for Reset or ScrollToPage to arrive.
     */
    internal val _uiEvents = MutableSharedFlow<HomeEvent>()
    val uiEvents = _uiEvents.asSharedFlow()
    private var initialLoadDone = false
    /**
     * Read-only view for the UI; all writes go through _uiState.
     */
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Every collector here is launched in viewModelScope, so all of them stop when the view model
     * is cleared.
     */
    init {
        homeViewMessenger.eventFlow
            .onEach { event ->
                when (event) {
                    // The message carries no payload; the new selection is re-read from the
                    // ingredient store's current value.
                    HomeScreenMessage.NotifySelectedIngredientsChanged -> {
                        _uiState.update {
                            it.copy(selectedIngredients = ingredientRepository.ingredientsFlow().value)
                        }
                    }

                    // Best and special-day pagers are swapped at once. The favorite rebuild is
                    // only flagged here and is carried out by the next OnPageChanged.
                    HomeScreenMessage.RecreateBestRecipes -> reCreateBestRecipePagerFlow()
                    HomeScreenMessage.RecreateSpecialDayRecipes -> reCreateSpecialDayRecipePagerFlow()
                    HomeScreenMessage.RecreateFavoriteRecipes -> favoriteRefreshPending = true
                }
            }.launchIn(viewModelScope)
        // Each reselection of the home tab becomes a Reset event for the UI.
        homeViewMessenger.tabReselected
            .onEach { _uiEvents.emit(HomeEvent.Reset.INSTANCE) }
            .launchIn(viewModelScope)

        // The emitted menu value is ignored; any emission triggers a full remote-info reload, the
        // same as the notifications flow below.
        homeRepository.menuFlow()
            .onEach {
                fetchRemoteInfo()
            }.launchIn(viewModelScope)
        // Keeps the unread flag in step with the store after the snapshot taken at construction.
        gohanTalkBadgeRepository.scheduleFlow()
            .onEach { isUnRead ->
                _uiState.update {
                    it.copy(isUnreadMessage = isUnRead)
                }
            }.launchIn(viewModelScope)
        homeRepository.notificationsFlow()
            .onEach {
                fetchRemoteInfo()
            }.launchIn(viewModelScope)
        // Both this collector and NotifySelectedIngredientsChanged write selectedIngredients from
        // the same store, so either path leaves the field holding the store's latest value.
        ingredientRepository.ingredientsFlow()
            .onEach { ingredients ->
                _uiState.update {
                    it.copy(selectedIngredients = ingredients)
                }
                // The receipt tab's pager is built anew for the ingredients picked in the filter sheet.
                recreateSmartReceiptRecipes(ingredients)
            }.launchIn(viewModelScope)
    }

    /**
     * One-hot record of the list the last recipe was opened from: OnRecipeClick sets the matching
     * flag to 1 and the others to 0. Quick starts at 1, so before any click the quick list counts
     * as the last one used.
     */
    internal var bestSelected: Int = 0
    internal var cookedSelected: Int = 0
    internal var specialSelected: Int = 0
    internal var quickSelected: Int = 1
    internal var smartReceiptSelected: Int = 0
    internal var favoriteSelected: Int = 0
    /**
     * Set by the RecreateFavoriteRecipes message and by saveTag; OnPageChanged rebuilds the
     * favorite pager and then clears it.
     */
    private var favoriteRefreshPending: Boolean = false
    var isFavoriteUpdated = false

    /**
     * Starts the first remote-info load. Later reloads come from the menu and notification
     * collectors, from onResume and from OnRetry.
     */
    fun onCreate() = fetchRemoteInfo()

    /**
     * While hasValue() is false, a resume starts nothing; onCreate and OnRetry cover that case.
     */
    fun onResume() {
        if (_uiState.value.remoteInfo.hasValue()) fetchRemoteInfo()
    }

    /** A favorite toggled on a home card: the favorite list is rebuilt on the next page change. */
    fun saveTag(selectedTag: HomeTabResIds) {
        favoriteRefreshPending = true
    }

    /**
     * Uses 20 items per page and sets initialLoadSize to match, since Paging otherwise loads three
     * pages' worth first. The factory is called for each new generation, so every refresh gets a
     * fresh paging source. cachedIn keeps loaded pages in viewModelScope, so a UI that collects
     * again does not reload them.
     */
    internal fun createPagerFlow(pagingSourceFactory: () -> PagingSource<String, RecipeItem>): Flow<PagingData<RecipeItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                initialLoadSize = 20,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = pagingSourceFactory,
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * The current remoteInfo is handed to loadHomeRemoteInfo, so the loading state can build on what is
     * already shown. Each call launches a separate collection. If calls overlap, the state ends up
     * with whichever result arrives last.
     */
    fun fetchRemoteInfo() {
        // Captured once before the flow starts, so this load does not see state changes made while
        // it runs.
        val currentRemoteInfo = _uiState.value.remoteInfo

        flow<UiLoadResult<HomeRemoteInfo>> {
            // After a successful load, for example, the first emission is Reloading with that old
            // value, so the screen can keep showing it. When valueOrNull returns null, Loading is
            // emitted instead.
            emit(currentRemoteInfo.valueOrNull()?.let { UiLoadResult.Reloading(it) } ?: UiLoadResult.Loading)
            // Runs inside the flow builder, and anything emitted there goes through the onEach
            // below into the state.
            loadHomeRemoteInfo(currentRemoteInfo, this@HomeViewModel)
        }
            .onEach { remoteInfo ->
                _uiState.update { it.copy(remoteInfo = remoteInfo) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Most branches launch a coroutine because navigation and event emission suspend.
     * OnPageChanged runs synchronously on the caller's thread.
     */
    fun onUiEventCall(uiEvent: HomeEvent2) {
        when (uiEvent) {
            is HomeEvent2.OnRetry -> fetchRemoteInfo()
            is HomeEvent2.OnRecipeClick -> {
                // The flags are set before navigating, inside the same coroutine, so they already
                // hold the new list when navigateToRecipeDetail runs.
                viewModelScope.launch {
                    // Remember which list the recipe was opened from.
                    when (uiEvent.openedFrom) {
                        RecipeOpenedFrom.HomeQuick -> {
                            quickSelected = 1
                            smartReceiptSelected = 0
                            favoriteSelected = 0
                            cookedSelected = 0
                            bestSelected = 0
                            specialSelected = 0
                        }

                        RecipeOpenedFrom.HomeSmartReceipt -> {
                            quickSelected = 0
                            smartReceiptSelected = 1
                            favoriteSelected = 0
                            cookedSelected = 0
                            bestSelected = 0
                            specialSelected = 0
                        }

                        RecipeOpenedFrom.HomeFavorite -> {
                            quickSelected = 0
                            smartReceiptSelected = 0
                            favoriteSelected = 1
                            cookedSelected = 0
                            bestSelected = 0
                            specialSelected = 0
                        }

                        RecipeOpenedFrom.HomeCooked -> {
                            quickSelected = 0
                            smartReceiptSelected = 0
                            favoriteSelected = 0
                            cookedSelected = 1
                            bestSelected = 0
                            specialSelected = 0
                        }

                        RecipeOpenedFrom.HomeBest -> {
                            quickSelected = 0
                            smartReceiptSelected = 0
                            favoriteSelected = 0
                            cookedSelected = 0
                            bestSelected = 1
                            specialSelected = 0
                        }

                        RecipeOpenedFrom.HomeSpecial -> {
                            quickSelected = 0
                            smartReceiptSelected = 0
                            favoriteSelected = 0
                            cookedSelected = 0
                            bestSelected = 0
                            specialSelected = 1
                        }

                        else -> Unit
                    }
                    // Navigation runs for every openedFrom value. Values the when does not list
                    // leave all six flags as they were.
                    navigator.navigateToRecipeDetail(uiEvent.recipeId.value, uiEvent.openedFrom)
                }
            }

            is HomeEvent2.OnCreateRecipeClick -> {
                viewModelScope.launch {
                    navigator.navigateToMessages()
                }
            }

            is HomeEvent2.OnSearchClick -> {
                viewModelScope.launch {
                    // Search opens GohanMemoRootRoute by emitting a raw NavigateMain event rather
                    // than calling a dedicated navigator method.
                    navigator.mutableNavigationEventFlow.emit(
                        NavigationEvent.NavigateMain(Destination.GohanMemoRootRoute.INSTANCE),
                    )
                }
            }

            is HomeEvent2.OnBackPressed -> {
                viewModelScope.launch {
                    navigator.setNavbarTab(false)
                }
            }

            is HomeEvent2.OnSeeAllClick -> {
                viewModelScope.launch {
                    navigator.mutableNavigationEventFlow.emit(
                        NavigationEvent.NavigateMain(ArticleRoute.ArticlesRoute.INSTANCE),
                    )
                }
            }

            is HomeEvent2.OnArticleDetailClick -> {
                viewModelScope.launch {
                    // bundleOf throws IllegalArgumentException for value types a Bundle cannot
                    // hold, so ArticleId and ArticleOpenedFrom must be of a supported kind such as
                    // Parcelable or Serializable. The destination has to read these same two keys.
                    val data = bundleOf(
                        "ARTICLE_ID" to ArticleId(uiEvent.articleId),
                        "ARTICLE_OPENED_FROM" to ArticleOpenedFrom.HomeMain,
                    )
                    navigator.mutableNavigationEventFlow.emit(
                        NavigationEvent.NavigateMain(
                            route = ArticleRoute.ArticleDetailRoute.INSTANCE,
                            argument = data,
                        ),
                    )
                }
            }

            is HomeEvent2.OnPageChanged -> {
                // A favorite change seen earlier is applied once the user moves between tabs.
                if (favoriteRefreshPending) {
                    // The pager is rebuilt first and the flag cleared after. The new favorite
                    // pager uses the 100-item config of reCreatePagerFlow.
                    reCreateFavoriteRecipePagerFlow()
                    favoriteRefreshPending = false
                }

                // The page index is looked up in the tab list from remote info. With tabResIds
                // [Quick, Favorite], page 1 gives Favorite and logs HomeTagFavorite. Page 5, or no
                // loaded value, gives null, and the else branch returns without logging; the
                // favorite rebuild above has already run by then.
                val selectTabEvent =
                    _uiState.value.remoteInfo.valueOrNull()?.tabResIds?.getOrNull(
                        uiEvent.page,
                    )

                val event = when (selectTabEvent) {
                    HomeTabResIds.Quick -> AnalyticsEventKey.HomeTagQuick
                    HomeTabResIds.SmartReceipt -> AnalyticsEventKey.HomeTagSmartReceipt
                    HomeTabResIds.Favorite -> {
                        AnalyticsEventKey.HomeTagFavorite
                    }

                    HomeTabResIds.Best -> AnalyticsEventKey.HomeTagBest
                    HomeTabResIds.Cooked -> AnalyticsEventKey.HomeTagCooked
                    HomeTabResIds.SpecialDay -> AnalyticsEventKey.HomeTagSpecial

                    else -> return
                }
                analyticsService.logEvent(event)
            }

            is HomeEvent2.OnTabChipClick -> {
                viewModelScope.launch {
                    // The UI performs the actual scroll when it collects ScrollToPage.
                    _uiEvents.emit(HomeEvent.ScrollToPage(uiEvent.page))
                }
            }
            is HomeEvent2.OnRefresh -> {
                viewModelScope.launch {
                    // OnRefresh reloads nothing here; it only navigates to today's menu.
                    navigator.navigateToTodaysMenu()
                }
            }
            is HomeEvent2.ShowIngredientsSelect -> {
                viewModelScope.launch {
                    navigator.mutableNavigationEventFlow.emit(
                        NavigationEvent.NavigateMain(NavigationRoutes.IngredientFilterRoute.INSTANCE),
                    )
                }
            }
        }
    }

    /**
     * Used by the reCreate functions, with 100 items both per page and on the first load. Each
     * call builds a new Pager, so the list starts again from its first page. The UI sees the new
     * list only after it collects the new flow from state.
     */
    private fun reCreatePagerFlow(pagingSourceFactory: () -> PagingSource<String, RecipeItem>): Flow<PagingData<RecipeItem>> {
        return Pager(
            config = PagingConfig(
                pageSize = 100,
                initialLoadSize = 100,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = pagingSourceFactory,
        ).flow.cachedIn(viewModelScope)
    }

    /**
     * Replaces only the best flow; the copy inside update keeps the other five lists as they are.
     * Called for the RecreateBestRecipes message.
     */
    fun reCreateBestRecipePagerFlow() {
        _uiState.update { current ->
            current.copy(
                pagingRecipes = current.pagingRecipes.copy(
                    best = reCreatePagerFlow { ReBestRecipePagingSource() },
                ),
            )
        }
    }

    /**
     * Same swap for the cooked list, backed by ReCookedRecipePagingSource.
     */
    fun reCreateCookedRecipePagerFlow() {
        _uiState.update { current ->
            current.copy(
                pagingRecipes = current.pagingRecipes.copy(
                    cooked = reCreatePagerFlow { ReCookedRecipePagingSource() },
                ),
            )
        }
    }

    /**
     * Called from OnPageChanged when favoriteRefreshPending is set.
     */
    fun reCreateFavoriteRecipePagerFlow() {
        _uiState.update { current ->
            current.copy(
                pagingRecipes = current.pagingRecipes.copy(
                    favorite = reCreatePagerFlow { ReFavoriteRecipePagingSource() },
                ),
            )
        }
    }

    /**
     * Builds its Pager inline with 400 items per page instead of using reCreatePagerFlow's 100.
     */
    fun reCreateQuickRecipePagerFlow() {
        _uiState.update { current ->
            current.copy(
                pagingRecipes = current.pagingRecipes.copy(
                    quick = Pager(
                        config = PagingConfig(
                            pageSize = 400,
                            initialLoadSize = 400,
                            enablePlaceholders = false,
                        ),
                        pagingSourceFactory = { ReQuickRecipePagingSource() },
                    ).flow.cachedIn(viewModelScope),
                ),
            )
        }
    }

    /**
     * Same swap for smart receipt; ReSmartReceiptRecipePagingSource reads the ingredient store on
     * each load.
     */
    fun reCreateSmartReceiptRecipePagerFlow() {
        _uiState.update { current ->
            current.copy(
                pagingRecipes = current.pagingRecipes.copy(
                    smartReceipt = reCreatePagerFlow { ReSmartReceiptRecipePagingSource() },
                ),
            )
        }
    }

    /**
     * Called for the RecreateSpecialDayRecipes message.
     */
    fun reCreateSpecialDayRecipePagerFlow() {
        _uiState.update { current ->
            current.copy(
                pagingRecipes = current.pagingRecipes.copy(
                    specialDay = reCreatePagerFlow { ReSpecialDayRecipePagingSource() },
                ),
            )
        }
    }

    /**
     * The only first-generation source with no login check; it calls the repository on every load.
     * Page keys come straight from the repository response, and a null nextKey ends the list.
     * Failures are logged and returned as LoadResult.Error, which Paging reports through its load
     * state instead of throwing.
     */
    internal inner class QuickRecipePagingSource : PagingSource<String, RecipeItem>() {
        /**
         * Returning null makes every refresh restart from the first page, whatever position the
         * user had scrolled to.
         */
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (params.key != null) {
                // The first load has a null key, so the refill event is logged only for later
                // pages.
                analyticsService.logEvent(AnalyticsEventKey.RefillListHomeQuick)
            }
            return try {
                val response =
                    recipeRepository.getQuickRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (e: Throwable) {
                Logger.error(e)
                LoadResult.Error(e)
            }
        }
    }

    /**
     * Returns one empty, final page without calling the repository when the user is logged out or
     * no ingredient is selected. Otherwise the selected names are joined with spaces, so
     * ["tomato", "egg"] becomes "tomato egg". A response with totalCount 0 is also reported to
     * analytics together with the selected names.
     */
    internal inner class SmartReceiptRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            // Read at every load rather than once per pager, so a later page uses whatever
            // selection is current at that moment.
            val selectedIngredients = ingredientRepository.ingredientsFlow().value.map { it.name }
            // Login is checked on every load, so logging out mid-scroll makes the next page empty
            // and final.
            if (accountService.getLoginStatus().isLoggedIn().not() ||
                selectedIngredients.isEmpty()
            ) {
                // With prevKey and nextKey both null, this empty page is both the start and the
                // end, so no further loads follow.
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            if (params.key != null) {
                analyticsService.logEvent(AnalyticsEventKey.RefillListHomeSmartReceipt)
            }
            val query = selectedIngredients.joinToString(" ")
            return try {
                val response =
                    recipeRepository.getSmartReceiptRecipes(query, params.loadSize, params.key)
                if (response.totalCount == 0) {
                    analyticsService.logEventWithFields(
                        AnalyticsEventKey.SearchSmartReceiptEmpty,
                        mapOf(
                            AnalyticsEventField.SelectedIngredients to selectedIngredients,
                        ),
                    )
                }
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                return LoadResult.Error(t)
            }
        }
    }

    /**
     * Logged-out users get one empty, final page and no repository call. Otherwise favorites are
     * paged with the same key handling and refill logging as the quick source.
     */
    internal inner class FavoriteRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            if (params.key != null) {
                analyticsService.logEvent(AnalyticsEventKey.RefillListHomeFavorite)
            }
            return try {
                val response =
                    recipeRepository.getFavoriteRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                return LoadResult.Error(t)
            }
        }
    }

    /**
     * Same login gate and refill logging as the favorite source, applied to cooked recipes.
     */
    internal inner class CookedRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            if (params.key != null) {
                analyticsService.logEvent(AnalyticsEventKey.RefillListHomeCooked)
            }
            return try {
                val cooked = recipeRepository.getCookedRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = cooked.recipes,
                    prevKey = cooked.pageKeys.prevKey,
                    nextKey = cooked.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                LoadResult.Error(t)
            }
        }
    }

    /**
     * Same shape, applied to best recipes; ReBestRecipePagingSource matches it except for the
     * refill event.
     */
    internal inner class BestRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            if (params.key != null) {
                analyticsService.logEvent(AnalyticsEventKey.RefillListHomeBest)
            }
            return try {
                val best =
                    recipeRepository.getBestRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = best.recipes,
                    prevKey = best.pageKeys.prevKey,
                    nextKey = best.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                LoadResult.Error(t)
            }
        }
    }

    /**
     * Same login gate and refill logging, applied to special-day recipes.
     */
    internal inner class SpecialDayRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            if (params.key != null) {
                analyticsService.logEvent(AnalyticsEventKey.RefillListHomeSpecial)
            }
            return try {
                val response =
                    recipeRepository.getSpecialDayRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (e: Throwable) {
                Logger.error(e)
                LoadResult.Error(e)
            }
        }
    }

    /**
     * Like SmartReceiptRecipePagingSource but without the refill event. The empty-result event is
     * still logged, and the query is built inside the try.
     */
    internal inner class ReSmartReceiptRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            val selectedIngredients = ingredientRepository.ingredientsFlow().value.map { it.name }
            if (accountService.getLoginStatus().isLoggedIn().not() ||
                selectedIngredients.isEmpty()
            ) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            return try {
                val query = selectedIngredients.joinToString(" ")
                val response =
                    recipeRepository.getSmartReceiptRecipes(query, params.loadSize, params.key)
                if (response.totalCount == 0) {
                    analyticsService.logEventWithFields(
                        AnalyticsEventKey.SearchSmartReceiptEmpty,
                        mapOf(
                            AnalyticsEventField.SelectedIngredients to selectedIngredients,
                        ),
                    )
                }
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                return LoadResult.Error(t)
            }
        }
    }

    /**
     * No login check and no analytics: every load calls getQuickRecipes, and errors are logged and
     * returned as LoadResult.Error.
     */
    internal inner class ReQuickRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            return try {
                val response =
                    recipeRepository.getQuickRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (e: Throwable) {
                Logger.error(e)
                LoadResult.Error(e)
            }
        }
    }

    /**
     * Backs the favorite rebuild: the same login gate as the first-generation source, without the
     * refill event.
     */
    internal inner class ReFavoriteRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            return try {
                val response =
                    recipeRepository.getFavoriteRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                return LoadResult.Error(t)
            }
        }
    }

    /**
     * Backs the cooked rebuild: the same login gate, no refill event.
     */
    internal inner class ReCookedRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            return try {
                val response =
                    recipeRepository.getCookedRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                return LoadResult.Error(t)
            }
        }
    }

    /**
     * Backs the best rebuild triggered by RecreateBestRecipes: the same login gate, no refill
     * event.
     */
    internal inner class ReBestRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            return try {
                val response =
                    recipeRepository.getBestRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (t: Throwable) {
                Logger.error(t)
                LoadResult.Error(t)
            }
        }
    }

    /**
     * Backs the special-day rebuild triggered by RecreateSpecialDayRecipes: the same login gate,
     * no refill event.
     */
    internal inner class ReSpecialDayRecipePagingSource : PagingSource<String, RecipeItem>() {
        override fun getRefreshKey(state: PagingState<String, RecipeItem>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, RecipeItem> {
            if (accountService.getLoginStatus().isLoggedIn().not()) {
                return LoadResult.Page(
                    data = emptyList(),
                    prevKey = null,
                    nextKey = null,
                )
            }
            return try {
                val response =
                    recipeRepository.getSpecialDayRecipes(params.loadSize, params.key)
                LoadResult.Page(
                    data = response.recipes,
                    prevKey = response.pageKeys.prevKey,
                    nextKey = response.pageKeys.nextKey,
                )
            } catch (e: Throwable) {
                Logger.error(e)
                LoadResult.Error(e)
            }
        }
    }
}
