package jp.garvano.uchirepi.ui.screen.article

import kk.a_2

/**
 * The result is discarded and failures are only logged.
 */
internal suspend fun ArticleDetailViewModel.articleOpenRecipeEvent() {
    try {
        recipeRepository.getRecipeDetail(requireNotNull(recipeId).value)
    } catch (e: Exception) {
        a_2.a.c(e)
    }
}
