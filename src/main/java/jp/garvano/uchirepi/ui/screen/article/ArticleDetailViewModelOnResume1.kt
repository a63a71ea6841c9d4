/*
 * Refetches the recipe last opened from the article so the card at returnIndex can show its
 * current favorite state.
 */
package jp.garvano.uchirepi.ui.screen.article

import timber.log.Timber

internal suspend fun ArticleDetailViewModel.onResume() {
    try {
        uiState.value = uiState.value.copy(indicating = true)
        // A recipeId not yet set by articleOpenRecipeEvent throws here and lands in the catch.
        val resRepiDetail = recipeRepository.getRecipe(requireNotNull(recipeId).value)

        returnFromRecipeState.value =
            ArticleDetailViewModel.ReturnFromRecipeDetailState(
                bool = resRepiDetail.isFavorite,
                index = returnIndex,
            )
    } catch (e: Exception) {
        uiState.value = uiState.value.copy(indicating = false)
        Timber.e(e)
    }
}
