/*
 * Fetches the home data, up to eight articles, the smart-receipt cooperation status and whether
 * any ingredients exist through the view model's repositories, records analytics, then emits one
 * LoadResult to the collector. All of the work runs inside runCatching, so an exception from any
 * call stops the load and is turned into a fallback emission instead of propagating. The previous
 * result decides that fallback.
 */
package jp.garvano.uchirepi.ui.screen.home

import jp.garvano.uchirepi.data.repository.impl.ArticleRepositoryImpl
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.home.CookFeedbackMemoRegistrationStatus
import jp.garvano.uchirepi.domain.entity.users.SmartReceiptCooperationStatus
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.screen.home.models.HomeRemoteInfo
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

// Loads the home screen's remote data and emits it as a LoadResult.
suspend fun FlowCollector<LoadResult<HomeRemoteInfo>>.loadHomeRemoteInfo(previous: LoadResult<HomeRemoteInfo>, model: HomeViewModel) {
    runCatching {
        // Get Home info.
        val home = model.homeRepository.getHome()
        // Get up to eight articles.
        val articles = (model.articleRepository as ArticleRepositoryImpl).getArticles(8, null).items
        // Guests skip both the cooperation request and the user property update, and are treated
        // as not cooperated.
        val isSmartReceiptCooperated = if (model.accountService.getLoginStatus().isGuest()) {
            false
        } else {
            model.usersRepository.getSmartReceiptCooperation().let {
                (it == SmartReceiptCooperationStatus.Cooperated).also { cooperated ->
                    model.analyticsService.setUserProperty(
                        key = AnalyticsPropertyKey.IsSmartReceiptCooperated,
                        value = cooperated,
                    )
                }
            }
        }
        // The && short-circuits, so ingredients are requested only for cooperated users; for
        // everyone else hasIngredients is false without a request.
        val hasIngredients = isSmartReceiptCooperated && model.ingredientRepository.getIngredients().items.isNotEmpty()
        // Records how many recipes home selected, e.g. NumberOfMenu = 3 when selectedRecipes holds
        // three.
        model.analyticsService.logEventWithFields(
            key = AnalyticsEventKey.TodaysMenu,
            fields = mapOf(
                AnalyticsEventField.NumberOfMenu to home.selectedRecipes.size,
            ),
        )
        HomeRemoteInfo(
            selectedRecipes = home.selectedRecipes,
            isMyGohanMemoRegistered = home.cookFeedbackMemoUserRegistrationStatus == CookFeedbackMemoRegistrationStatus.REGISTERED,
            isGroupGohanMemoRegistered = home.cookFeedbackMemoGroupRegistrationStatus == CookFeedbackMemoRegistrationStatus.REGISTERED,
            articles = articles,
            isSmartReceiptCooperated = isSmartReceiptCooperated,
            hasIngredients = hasIngredients,
        )
    }.onFailure {
        // On failure, keep the previous value if there was one; otherwise show an empty state.
        Logger.logError(it)
        // A failed reload turns Reloading back into Success with its old value, so content already
        // on screen stays; any other previous state becomes Empty.
        emit(
            when (previous) {
                is LoadResult.Success -> LoadResult.Success(previous.value)
                is LoadResult.Reloading -> LoadResult.Success(previous.value)
                else -> LoadResult.Empty
            },
        )
    }.onSuccess {
        emit(LoadResult.Success(it))
    }
}
