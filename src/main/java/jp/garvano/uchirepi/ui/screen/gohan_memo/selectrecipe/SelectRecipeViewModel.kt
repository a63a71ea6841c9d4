/*
 * Drives the recipe selection step of a gohan memo form and keeps its UI state in step with a form
 * state shared through GohanMemoFormStateSharer. On creation it seeds the shared state and mirrors
 * each non-null shared form state into uiState. It also starts loading room recipes and copies the
 * result into the shared state. UI events either clear the shared form and go back, or store the
 * chosen recipe and emit navigation to the reaction selection route. Recipe loads and selections
 * are recorded only while the shared state is non-null, since both update it through a null-safe
 * copy.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gohanmemo.GohanMemoFormState
import gohanmemo.GohanMemoFormStateSharer
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.core.loadingFlow
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.RoomStore
import app.repository.UserStore
import uistate.SelectRecipeUiState

class SelectRecipeViewModel(
    private val gohanMemoFormStateSharer: GohanMemoFormStateSharer,
    private val navigator: Navigator,
    private val roomRepository: RoomStore,
    private val analyticsService: AnalyticsService,
    usersRepository: UserStore
) : ViewModel() {

    private val uiState: MutableStateFlow<SelectRecipeUiState>
    val uiStateFlow: StateFlow<SelectRecipeUiState>

    init {
        val cachedProfile = usersRepository.cachedProfile()
        // An existing shared form is reused, so its earlier selection and recipes survive.
        // Otherwise a fresh form starts Idle, with hasChild false when no profile is cached.
        val initialState = gohanMemoFormStateSharer.formState.value ?: GohanMemoFormState(
            hasChild = cachedProfile?.groupType == GroupType.HasChild,
            roomRecipes = LoadResult.Idle
        )
        // Writing the initial form into the sharer gives the later null-safe copy updates a
        // non-null state to apply to.
        gohanMemoFormStateSharer.state.update { initialState }
        uiState = MutableStateFlow<SelectRecipeUiState>(
            value = SelectRecipeUiState(formState = initialState)
        )

        uiStateFlow = uiState.asStateFlow()

        gohanMemoFormStateSharer.formState
            .onEach { formState ->
                when (formState) {
                    // A null form, such as the one left after NavigateBack or Dismiss clears the
                    // sharer, is skipped, so the screen keeps its last state.
                    null -> return@onEach
                    else -> uiState.update { SelectRecipeUiState(formState = formState) }
                }
            }
            .launchIn(viewModelScope)

        getTodaysMenu()
    }

    fun getTodaysMenu() {
        // すでに読み込み済みの場合は何もしない
        if (uiStateFlow.value.recipeResult.hasValue()) return

        loadingFlow {
            roomRepository.getRoomsRecipes()
        }
            .onEach { roomRecipes ->
                gohanMemoFormStateSharer.state.update { it?.copy(roomRecipes = roomRecipes) }
            }
            .launchIn(viewModelScope)
    }

    fun onUiEventCall(uiEvent: SelectRecipeUiEvent) {
        when (uiEvent) {
            // フォームの状態を破棄してから遷移する
            is SelectRecipeUiEvent.NavigateBack, SelectRecipeUiEvent.Dismiss -> {
                // Clearing the shared form first means any recipe load still running afterwards
                // copies into null and is dropped.
                gohanMemoFormStateSharer.state.update { null }
                viewModelScope.launch {
                    navigator.navigateBack()
                }
            }

            // レシピをクリック
            is SelectRecipeUiEvent.OnRecipeClick -> {
                val selectedRecipeItem = uiEvent.selectedRecipeItem

                // 選択されたレシピをフォームの状態に反映する
                gohanMemoFormStateSharer.state.update {
                    it?.copy(selectedRecipeItem = selectedRecipeItem)
                }

                viewModelScope.launch {
                    navigator.mutableNavigationEventFlow.emit(
                        NavigationEvent.NavigateMain(
                            route = Destination.GohanMemoRootRoute.SelectReactionRoute.INSTANCE
                        )
                    )
                }
            }

            // Refresh does nothing once recipes have been loaded.
            SelectRecipeUiEvent.Refresh -> getTodaysMenu()
        }
    }
}
