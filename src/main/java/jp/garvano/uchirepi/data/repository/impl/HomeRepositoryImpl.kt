/*
 * Loads the home data on the injected dispatcher, converts the API response into domain types,
 * keeps the latest result in a state flow and signals listeners through two shared flows. Callers
 * read homeFlow for the cached value. menuFlow fires after the first successful load.
 * notificationsFlow fires whenever hasSelectedRecipes differs from the cached value.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.HomeApi
import jp.garvano.uchirepi.data.api.entity.home.CookFeedbackMemoRegistrationStatus
import jp.garvano.uchirepi.domain.entity.home.Home
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import mapper.CookFeedbackMapper
import app.repository.HomeStore

class HomeRepositoryImpl(
    private val homeApi: HomeApi,
    private val dispatcher: CoroutineDispatcher
) : HomeStore {

    private val state = MutableStateFlow<Home?>(null)
    /**
     * With no replay or extra buffer, emit suspends until every current collector has taken the
     * signal, and collectors that subscribe later never see it.
     */
    private val menuRefreshFlow = MutableSharedFlow<Unit>()
    private val homeChangeFlow = MutableSharedFlow<Unit>()

    override fun menuFlow(): SharedFlow<Unit> = menuRefreshFlow
    override fun notificationsFlow(): SharedFlow<Unit> = homeChangeFlow
    override fun homeFlow(): StateFlow<Home?> = state

    /**
     * If api throws, neither flow emits and the state keeps its previous value.
     */
    override suspend fun getHome(): Home = withContext(dispatcher) {
        val home = api {
            val dto = homeApi.getHome()
            Home(
                cookFeedbackMemoGroupRegistrationStatus = dto.cook_feedback_memo_group_registration_status.toDomain(),
                cookFeedbackMemoUserRegistrationStatus = dto.cook_feedback_memo_user_registration_status.toDomain(),
                selectedRecipes = dto.selected_recipes.map { CookFeedbackMapper.toDomain(it) }
            )
        }
        // This runs before the state.update below, so the check is true only while nothing has
        // been cached yet, which makes this the first-load signal.
        if (state.value == null) {
            menuRefreshFlow.emit(Unit)
        }

        // Also emits on the first load, when there is no previous value to compare with
        if (state.value?.hasSelectedRecipes != home.hasSelectedRecipes) {
            homeChangeFlow.emit(Unit)
        }
        // The cache is replaced only after both checks above, because they compare against the
        // previous value. For example, false to true emits on homeChangeFlow, while true to true
        // does not.
        state.update { home }
        home
    }

    /**
     * Maps the API enum to the domain enum of the same name, one constant to one. The when has no
     * else branch, so it must name every API constant.
     */
    private fun CookFeedbackMemoRegistrationStatus.toDomain(): jp.garvano.uchirepi.domain.entity.home.CookFeedbackMemoRegistrationStatus =
        when (this) {
            CookFeedbackMemoRegistrationStatus.REGISTERED ->
                jp.garvano.uchirepi.domain.entity.home.CookFeedbackMemoRegistrationStatus.REGISTERED

            CookFeedbackMemoRegistrationStatus.UNREGISTERED ->
                jp.garvano.uchirepi.domain.entity.home.CookFeedbackMemoRegistrationStatus.UNREGISTERED
        }
}
