/*
 * Removes a favorite by its recipe id for a signed-in user, logs the delete event, flags the
 * shared view model to refresh, and reports success or failure through onResult.
 */
package jp.garvano.uchirepi.ui.screen.article

import message.ResourceErrorMessage
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem
import jp.garvano.uchirepi.ui.screen.home.models.SharedViewModelSingleton
import timber.log.Timber
import kotlinx.coroutines.flow.update

internal suspend fun ArticleDetailViewModel.deleteFavoriteRecipe(
    item: RecipeItem,
    onResult: (Boolean) -> Unit,
) {
    try {
        // Only the id's value is sent; a failure skips both the event and the refresh.
        favoriteRepository.deleteFavorite(item.id.value)
        analyticsService.logEventWithFields(
            AnalyticsEventKey.DeleteFavoriteRecipe,
            mapOf(
                AnalyticsEventField.RecipeId to item.id,
                AnalyticsEventField.Name to item.name,
                AnalyticsEventField.DeletedFrom to "article_detail",
            ),
        )
        SharedViewModelSingleton.viewModel.refreshRequested.value = true
        onResult(true)
    } catch (e: Exception) {
        // お気に入り削除エラーを表す旨
        cardState.update {
            // copy keeps isRegisterError, so an earlier add failure stays flagged alongside this
            // one.
            it.copy(
                isDeleteError = true,
            )
        }
        onResult(false)
        mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.favorite_delete_error))
        Timber.e(e)
    }
}
