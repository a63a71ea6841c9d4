package jp.garvano.uchirepi.ui.screen.recipesearch.result

import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import logging.Logger

suspend fun RecipeSearchResultViewModel.onUiEventNavigateToCookFeedbackMemos() {
    navigator.navigateToCookFeedbackMemos()

}

suspend fun RecipeSearchResultViewModel.onUiEventOpenRecipe(event: RecipeResultAction) {
    // Only OnRecipeClick events are accepted; any other RecipeResultAction throws a cast
    // exception.
    val recipeId = (event as RecipeResultAction.OnRecipeClick).recipeItem.id
    navigator.navigateToRecipeDetailFromDeepLink(recipeId, RecipeOpenedFrom.SearchResult)
}

suspend fun RecipeSearchResultViewModel.onResumeLoad() {
    // Throws when no recipe was opened; that failure is shown as a network error like a failed
    // fetch.
    try {
        // 詳細から戻った際の再表示用にレシピ情報を取得する
        val result = recipeRepository.getRecipe(recipeId = requireNotNull(recipeId).id)
        returnStateHolder.value = RecipeSearchResultViewModel.ReturnFromDetailState(
            result.isCooked, selectedIndex
        )
    } catch (e: Exception) {
        conditionsUiState = conditionsUiState.copy(indicating = false, networkError = true)
        Logger.e(e)
    }
}
