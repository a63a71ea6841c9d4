/*
 * Fetches the opened recipe by recipeId, discarding the result and logging any failure, including
 * a null recipeId.
 */
package jp.garvano.uchirepi.ui.screen.article

import timber.log.Timber

internal suspend fun ArticleDetailViewModel.articleOpenRecipeEvent() {
    try {
        recipeRepository.getRecipe(requireNotNull(recipeId).value)
    } catch (e: Exception) {
        Timber.e(e)
    }
}
