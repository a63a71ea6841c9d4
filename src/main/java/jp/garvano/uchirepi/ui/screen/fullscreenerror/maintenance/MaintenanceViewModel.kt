/*
 * Runs the maintenance screen's logic. It logs an analytics screen view on creation. On each
 * resume it pings the backend to see whether maintenance has ended. It leaves the screen only when
 * the ping completes without throwing, and then builds the start destination from stored flags,
 * the login status and whether a cached profile exists. When the ping fails, the error is logged
 * and the user stays here until the next resume.
 */
package jp.garvano.uchirepi.ui.screen.fullscreenerror.maintenance

import app.analytics.karte.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.data.repository.impl.HealthRepositoryImpl
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.StartupStore
import app.repository.UserStore

/**
 * メンテナンス画面のViewModel.
 *
 * @property analyticsService アナリティクスサービス
 * @property healthRepository ヘルスレポジトリ
 * @property navigator ナビゲーター
 * @property accountService アカウントサービス
 * @property applicationRepository アプリケーションレポジトリ
 * @property usersRepository ユーザーレポジトリ
 */
internal class MaintenanceViewModel constructor(
    private val analyticsService: AnalyticsService,
    private val healthRepository: HealthRepositoryImpl,
    private val navigator: Navigator,
    private val accountService: AccountService,
    private val applicationRepository: StartupStore,
    private val usersRepository: UserStore,
) : ViewModel() {

    /**
     * ライフサイクルメソッド:プロシージャーのみ.
     * メンテナンス中のアナリティクスを呼び出します.
     */
    fun onCreate() {
        analyticsService.logScreen(AnalyticsScreen.Maintenance)
    }

    /**
     * ライフサイクルメソッド:プロシージャーのみ.
     * メンテナンス画面からの復元処理
     */
    fun onResume() {
        // The coroutine belongs to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            try {
                // The ping's return value is ignored, because only whether it throws decides what
                // happens next.
                healthRepository.getPing()
            } catch (e: Throwable) {
                // On any failure the coroutine stops without navigating, so the maintenance screen
                // stays visible.
                Logger.error(e)
                return@launch
            }
            // All three arguments are read only after a successful ping. isProfileRegistered is
            // true exactly when cachedProfile() returns non-null.
            navigator.navigateToStart(
                isOnboardingCompleted = applicationRepository.isOnline(),
                loginStatus = accountService.getLoginStatus(),
                isProfileRegistered = usersRepository.cachedProfile() != null,
            )
        }
    }
}
