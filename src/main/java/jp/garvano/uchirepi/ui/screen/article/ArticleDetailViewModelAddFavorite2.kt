/*
 * Adds an article recipe to favorites for a signed-in user, logs the registration event, flags the
 * shared view model to refresh, and reports the outcome through onResult.
 */
package jp.garvano.uchirepi.ui.screen.article

import app.article.ArticleRecipeItem
import app.article.toRecipeItem
import message.ResourceErrorMessage
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.ui.screen.home.models.SharedViewModelSingleton
import timber.log.Timber
import kotlinx.coroutines.flow.update

internal suspend fun ArticleDetailViewModel.addFavoriteRecipe(
    item: ArticleRecipeItem,
    onResult: (Boolean) -> Unit,
) {
    try {
        // If this throws, no analytics or refresh happens and control goes straight to the catch.
        favoriteRepository.addFavorite(item.toRecipeItem())
        analyticsService.logEventWithFields(
            AnalyticsEventKey.RegisterFavoriteRecipe,
            mapOf(
                AnalyticsEventField.RecipeId to item.id,
                AnalyticsEventField.CookingMinutes to item.cookingMinutes,
                AnalyticsEventField.Name to item.name,
                AnalyticsEventField.RegistedFrom to "article_detail",
            ),
        )
        SharedViewModelSingleton.viewModel.refreshRequested.value = true
        onResult(true)
    } catch (e: Exception) {
        // update keeps isDeleteError and sets only isRegisterError; the callback gets false before
        // the error snackbar is shown.
        cardState.update {
            it.copy(
                isRegisterError = true,
            )
        }
        onResult(false)
        mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.favorite_select_error))
        Timber.e(e)
    }
}
