/*
 * Keeps the state of an ingredient picker. It starts from the repository's current ingredient
 * classes and saved selection, and drops saved picks that no class still offers. Clicks change the
 * selection only inside this state, up to five ingredients. Only onSearchClick writes the
 * selection back to the repository and then navigates back.
 */
package jp.garvano.uchirepi.ui.screen.ingredientfilter

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.domain.entity.ingredient.Ingredient
import jp.garvano.uchirepi.domain.entity.ingredient.IngredientClasses
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.IngredientStore
import app.repository.impl.ActionHandlerAdapter

class IngredientFilterViewModel(
  private val ingredientRepository: IngredientStore,
  val analyticsService: AnalyticsService,
  private val mainViewMessenger: MessengerEventSender,
  private val settingRepository: ActionHandlerAdapter,
  private val navigator: Navigator,
) : ViewModel() {
  data class UiState(
    val ingredientClasses: IngredientClasses,
    val selectedIngredients: Set<Ingredient>,
  ) {
    /**
     * This becomes false once five ingredients are chosen. After that, onIngredientClick ignores
     * new picks but still allows removals.
     */
    val canSelectMore: Boolean = selectedIngredients.size < 5
    val hasSelection: Boolean = selectedIngredients.isNotEmpty()
  }

  private val mutableUiState =
    MutableStateFlow(
      run {
        // These values are read once, when the view model is built. Later changes in the
        // repository do not reach this state.
        val ingredientClasses = ingredientRepository.stateFlow().value
        val selectedIngredients = ingredientRepository.ingredientsFlow().value
        // All classes are merged into one set, so each saved ingredient can be checked against
        // every class.
        val allIngredients = ingredientClasses.items.map { it.ingredients }.flatten().toSet()

        // Keep only selections that still exist in some ingredient class
        val validIngredients = selectedIngredients intersect allIngredients

        UiState(ingredientClasses = ingredientClasses, selectedIngredients = validIngredients)
      },
    )

  val uiState = mutableUiState

  fun hideSheet() {
    viewModelScope.launch {
      navigator.navigateBack()
    }
  }

  fun onIngredientClick(ingredient: Ingredient) {
    mutableUiState.update {
      when {
        // Removal is checked first, so a full selection of five can still be reduced.
        ingredient in it.selectedIngredients -> it.copy(selectedIngredients = it.selectedIngredients - ingredient)
        it.canSelectMore -> it.copy(selectedIngredients = it.selectedIngredients + ingredient)
        else -> it
      }
    }
  }

  fun onQuestionClick() {
    viewModelScope.launch {
      settingRepository.clear()
      mainViewMessenger.sendOpenExternalUri("https://links.app.example/v1/links/recommend-recipe?platform=android")
    }
  }

  fun onSearchClick() {
    viewModelScope.launch {
      // This is the only place the repository is written. Toggles made before this are lost if the
      // sheet is closed another way.
      ingredientRepository.ingredientsFlow().value = uiState.value.selectedIngredients
      hideSheet()
    }
  }
}
