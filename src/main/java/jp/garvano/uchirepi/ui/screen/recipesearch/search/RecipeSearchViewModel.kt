/*
 * Holds the recipe search screen's state and turns UI actions into state changes, history and
 * analytics writes, and navigation. One MutableStateFlow is shared by all of it. init starts the
 * tag load and two collectors that copy stored search histories and exclusion ingredients into
 * that state, while onUiEventCall edits the query, time saving and tag selection. searchRecipe
 * reads one snapshot of the state to build the conditions passed to the result screen.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search

import app.analytics.karte.AnalyticsService
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.recipe.RecipeSearchConditions
import jp.garvano.uchirepi.domain.entity.recipe.RecipeTag
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.NavigationRoutes
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.recipesearch.RecipeSearchUiState
import app.recipetag.RecipeTagStatus
import app.repository.InputStore
import app.repository.RecipeRepository

class RecipeSearchViewModel(
    private val recipeRepository: RecipeRepository,
    private val exclusionIngredientsRepository: InputStore,
    private val analyticsService: AnalyticsService,
    internal val navigator: Navigator,
) : ViewModel() {

    /**
     * Seeded with the repositories' current values so histories and exclusion ingredients appear
     * before the init collectors deliver anything; tags start Idle until the load starts.
     */
    internal val _uiState = MutableStateFlow(
        RecipeSearchUiState(
            query = "",
            searchWordHistories = recipeRepository.searchWordHistories().value,
            exclusionIngredients = exclusionIngredientsRepository.itemsFlow().value,
            isTimeSaving = false,
            recipeTagStatuses = LoadResult.Idle,
        ),
    )
    val uiState: StateFlow<RecipeSearchUiState> = _uiState.asStateFlow()

    /**
     * A MutableSharedFlow built with defaults has no replay, so a back intent reaches only
     * collectors subscribed at the moment closeSearch emits it.
     */
    internal val mutableBackEvents = MutableSharedFlow<RecipeSearchIntent>()
    val backEvents: SharedFlow<RecipeSearchIntent> = mutableBackEvents.asSharedFlow()

    init {
        // getRecipeTagsStatuses starts its own collection through launchIn and returns at once, so
        // this coroutine ends almost immediately.
        viewModelScope.launch { getRecipeTagsStatuses() }

        viewModelScope.launch {
            recipeRepository.searchWordHistories().collect(SearchWordHistoryCollector(this@RecipeSearchViewModel))
        }
        viewModelScope.launch {
            exclusionIngredientsRepository.itemsFlow().collect(ExclusionIngredientsCollector(this@RecipeSearchViewModel))
        }
    }

    // Loads the recipe tags (all unselected) and mirrors every load state into the UI state.
    internal suspend fun getRecipeTagsStatuses() {
        // Each call starts a separate collection in viewModelScope, and every tag comes back
        // unselected, so a reload clears any earlier selection.
        loadingFlow {
            recipeRepository.getRecipeTags().map { RecipeTagStatus(it, false) }
        }.onEach { recipeTagStatuses ->
            _uiState.update { it.copy(recipeTagStatuses = recipeTagStatuses) }
        }.launchIn(viewModelScope)
    }

    /**
     * A null searchWord means the typed query is used: OnSearchSubmit passes null, while
     * OnHistoryWordClick passes the history word and the query is ignored.
     */
    fun searchRecipe(searchWord: String?) {
        // Read once so every condition field comes from the same state.
        val uiState = uiState.value
        // When valueOrNull() yields null, no tags count as selected.
        val conditions = RecipeSearchConditions(
            searchWord = searchWord ?: uiState.query,
            exclusionIngredients = uiState.exclusionIngredients,
            timeSavingModeEnabled = uiState.isTimeSaving,
            selectedRecipeTags = uiState.recipeTagStatuses.valueOrNull()
                .orEmpty()
                .filter(RecipeTagStatus::selected)
                .map(RecipeTagStatus::tag)
        )

        with(conditions) {
            // A blank word, no exclusions, time saving off and no tags make the call a no-op, with
            // no history, analytics or navigation; a blank word with time saving on still goes
            // through.
            if (
                this.searchWord.isBlank() &&
                exclusionIngredients.isEmpty() &&
                !timeSavingModeEnabled &&
                selectedRecipeTags.isEmpty()
            ) return
        }

        // Blank words never reach history, e.g. a search driven only by selected tags.
        if (conditions.searchWord.isNotBlank()) recipeRepository.addSearchWord(conditions.searchWord)
        // Empty tag and exclusion lists are logged as null rather than as empty lists.
        analyticsService.logEventWithFields(
            AnalyticsEventKey.SearchRecipe,
            mapOf(
                AnalyticsEventField.KeyWord to conditions.searchWord,
                AnalyticsEventField.ShortCook to conditions.timeSavingModeEnabled,
                AnalyticsEventField.Tags to conditions.selectedRecipeTags.map(RecipeTag::id).ifEmpty { null },
                AnalyticsEventField.TagNames to conditions.selectedRecipeTags.map(RecipeTag::name).ifEmpty { null },
                AnalyticsEventField.SearchRecipeExclude to conditions.exclusionIngredients.ifEmpty { null },
            ),
        )
        // emit suspends, so navigation runs in a coroutine and searchRecipe returns before the
        // event is sent.
        viewModelScope.launch {
            navigator.mutableNavigationEventFlow.emit(
                NavigationEvent.NavigateMain(
                    route = NavigationRoutes.RecipeSearchResultRoute.INSTANCE,
                    argument = bundleOf("RECIPE_SEARCH_CONDITIONS" to conditions),
                ),
            )
        }
    }

    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.RecipeSearch)
    }

    /**
     * Query, clear and time saving actions only edit state; search, history clearing, filter,
     * retry, cancel and back delegate to other calls.
     */
    fun onUiEventCall(action: RecipeSearchAction) {
        when (action) {
            is RecipeSearchAction.OnQueryChange -> _uiState.update { it.copy(query = action.query) }
            is RecipeSearchAction.OnClearQueryClick -> _uiState.update { it.copy(query = "") }
            is RecipeSearchAction.OnSearchSubmit -> searchRecipe(null)
            is RecipeSearchAction.OnHistoryWordClick -> searchRecipe(action.query)
            is RecipeSearchAction.OnClearHistoryClick -> recipeRepository.clearHistory()
            is RecipeSearchAction.OnFilterClick -> viewModelScope.launch { navigator.navigateToEditExclusionIngredients() }
            is RecipeSearchAction.OnTimeSettingChange -> _uiState.update { it.copy(isTimeSaving = action.checked) }
            is RecipeSearchAction.OnRecipeTagClick -> _uiState.update { state ->
                val tags = state.recipeTagStatuses.valueOrNull() ?: return@update state
                // Flips only the tag at action.index, e.g. index 1 on [A off, B off] gives [A off,
                // B on]; an index outside the list changes nothing, and clicks before tags load
                // leave the state as it is.
                state.copy(recipeTagStatuses = LoadResult.Success(tags.mapIndexed { i, t -> if (i == action.index) t.copy(selected = !t.selected) else t }))
            }
            is RecipeSearchAction.OnRetry -> reloadRecipeTags()
            is RecipeSearchAction.OnSearchCancel, is RecipeSearchAction.OnBackClick -> closeSearch()
        }
    }
}
