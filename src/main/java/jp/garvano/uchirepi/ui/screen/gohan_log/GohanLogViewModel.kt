/*
 * Holds the screen state for a month-by-month view of cook feedback memo summaries and loads each
 * month through the repository. Construction immediately requests the current month. Month
 * navigation, retry and the initial load all go through requestCookFeedbackMemoSummary, which
 * writes a fresh UiState copy at each step that Compose reads via getUiState.
 */
package jp.garvano.uchirepi.ui.screen.gohan_log

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.DateTimeRepository
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.data.repository.impl.CookFeedbackMemoRepositoryImpl
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.launch
import feedback.CookFeedbackMemoSummary
import message.ResourceErrorMessage
import app.repository.CookFeedbackMemoRepository
import java.time.YearMonth

class GohanLogViewModel(
    cookFeedbackMemoRepository: CookFeedbackMemoRepositoryImpl,
    private val analyticsService: AnalyticsService,
    private val mainViewMessenger: MessengerEventSender,
    private val accountService: AccountService,
    private val navigator: Navigator,
    dateTimeRepository: DateTimeRepository,
) : ViewModel() {

    private val cookFeedbackMemoRepository: CookFeedbackMemoRepository = cookFeedbackMemoRepository

    /**
     * isGoogleLoggedIn is read once here and no method in this class refreshes it, while each
     * request checks login status again.
     */
    private val uiState = mutableStateOf(
        UiState(
            currentDate = YearMonth.now(),
            isLoading = false,
            isNetworkError = false,
            cookFeedbackMemoSummary = null,
            isGoogleLoggedIn = accountService.getLoginStatus().isLoggedIn(),
        )
    )

    init {
        requestCookFeedbackMemoSummary(getUiState().currentDate)
    }

    fun getUiState(): UiState = uiState.value

    data class UiState(
        val currentDate: YearMonth,
        val isLoading: Boolean,
        val isNetworkError: Boolean,
        val cookFeedbackMemoSummary: CookFeedbackMemoSummary?,
        val isGoogleLoggedIn: Boolean,
    )

    /**
     * メモの概要を要求する
     */
    fun requestCookFeedbackMemoSummary(month: YearMonth) {
        /**
         * Returns at once when the user is not logged in, so no summary is fetched and the state
         * stays unchanged.
         */
        if (!accountService.getLoginStatus().isLoggedIn()) return
        viewModelScope.launch {
            // Clears any earlier inline error before loading, so a retry does not keep showing it.
            uiState.value = getUiState().copy(isLoading = true, isNetworkError = false)
            val result = runCatching {
                cookFeedbackMemoRepository.getSummary(month)
            }
            // currentDate changes only on success, so a failed move to another month leaves the
            // previous month and its summary on screen.
            if (result.isSuccess) {
                uiState.value = getUiState().copy(
                    currentDate = month,
                    cookFeedbackMemoSummary = result.getOrNull()
                )
            }else {
                // A mismatch means the user tried to leave the shown month, so the screen keeps
                // its content and gets a snackbar. A match means the shown month itself failed, as
                // on the first load or a retry.
                if (getUiState().currentDate != month) {
                    // 日付が要求されたときのものと異なれば、ネットワークエラーをメッセージで表示
                    mainViewMessenger.showErrorSnackbar(ResourceErrorMessage(R.string.general_network_error))
                } else {
                    // 日付が要求されたときのものと同じであれば、ネットワークエラーを画面に表示
                    uiState.value = getUiState().copy(isNetworkError = true)
                }
            }
            // Runs after both branches, so loading ends whether the fetch succeeded or failed.
            uiState.value = getUiState().copy(isLoading = false)
        }

    }

    fun send(screen: AnalyticsScreen) = analyticsService.logScreen(screen)

    fun onClickPreviousMonth() {
        // Does nothing while no summary is loaded or the summary has no previous month; the target
        // comes from the summary, not from arithmetic on currentDate.
        getUiState().cookFeedbackMemoSummary?.prevYearMonth?.let { requestCookFeedbackMemoSummary(it) }
    }

    fun onClickNextMonth() {
        getUiState().cookFeedbackMemoSummary?.nextYearMonth?.let { requestCookFeedbackMemoSummary(it) }
    }

    /**
     * Re-requests currentDate, the month the inline error refers to.
     */
    fun retryLoad() = requestCookFeedbackMemoSummary(getUiState().currentDate)

    /**
     * サインアップボタンをタップ
     */
    fun onSignUpClick() {
        viewModelScope.launch {
            navigator.navigateToSignIn(SignInOpenedFrom.UchirepiCho)
        }
    }
}
