/*
 * Extension functions that navigate back, open a recipe detail, or fetch the opened recipe again;
 * each one runs in the view model's scope, launched by onUiEventCall or onResume.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.result

import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import logging.Logger

suspend fun RecipeSearchResultViewModel.onUiEventNavigateToCookFeedbackMemos() {
    navigator.navigateBack()

}

suspend fun RecipeSearchResultViewModel.onUiEventOpenRecipe(event: RecipeResultAction) {
    // The cast throws for any other action; onUiEventCall passes only OnRecipeClick here.
    val recipeId = (event as RecipeResultAction.OnRecipeClick).recipeItem.id
    navigator.navigateToRecipeDetail(recipeId.value, RecipeOpenedFrom.SearchResult)
}

suspend fun RecipeSearchResultViewModel.onResumeLoad() {
    // Called only once a recipe was opened from the list (onResume checks recipeId).
    try {
        // 詳細から戻った際の再表示用にレシピ情報を取得する
        val result = recipeRepository.getRecipe(recipeId = requireNotNull(recipeId).value)
        // selectedIndex is the index stored at click time, so the list can return to that item.
        returnStateHolder.value = RecipeSearchResultViewModel.ReturnFromDetailState(
            result.isFavorite, selectedIndex
        )
    } catch (e: Exception) {
        conditionsUiState = conditionsUiState.copy(indicating = false, networkError = true)
        Logger.e(e)
    }
}
