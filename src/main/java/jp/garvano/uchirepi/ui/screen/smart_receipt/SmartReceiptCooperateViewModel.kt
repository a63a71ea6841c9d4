/*
 * Backs the smart receipt link screen. It turns a link result string into a snackbar and then
 * switches to the my page tab. It asks the messenger to open URIs, including a my data room URI
 * fetched from the repository. While that fetch runs, uiState reports an indicator flag: it is set
 * before the request and cleared after success or a handled failure.
 */
package jp.garvano.uchirepi.ui.screen.smart_receipt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.data.repository.impl.SmartReceiptRepositoryImpl
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.exception.ApiException
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.analytics.karte.AnalyticsService
import message.ResourceErrorMessage
import app.repository.SmartReceiptRepository

class SmartReceiptCooperateViewModel(
    smartReceiptRepository: SmartReceiptRepositoryImpl,
    private val mainViewMessenger: MessengerEventSender,
    private val analyticsService: AnalyticsService,
    private val navigator: Navigator
) : ViewModel() {

    /**
     * Kept under the interface type; openMyDataRoom casts it back to the implementation to call
     * fetchMyDataRoomUri.
     */
    private val smartReceiptRepository: SmartReceiptRepository = smartReceiptRepository

    /**
     * Starts with the indicator off, and only openMyDataRoom changes it.
     */
    private val _uiState = MutableStateFlow(UiState(isMyDataRoomIndicating = false))
    val uiState: StateFlow<UiState> = _uiState

    data class UiState(
        val isMyDataRoomIndicating: Boolean
    )

    /**
     * 連携結果に応じてメッセージを表示し、マイページタブへ遷移する。
     * 未知の結果は無視する。
     */
    fun onCooperateResultReceived(result: String?) {
        viewModelScope.launch {
            // Only these three exact strings are handled; null or any other value leaves the
            // coroutine through return@launch, so no snackbar appears and the tab does not change.
            when(result) {
                "success" -> {
                    mainViewMessenger.showNormalSnackbar(
                        message = ResourceErrorMessage(R.string.smart_receipt_cooperate_screen_result_success)
                    )
                }
                "disconnected" -> {
                    mainViewMessenger.showNormalSnackbar(
                        message = ResourceErrorMessage(R.string.smart_receipt_cooperate_screen_result_disconnected)
                    )
                }
                "error_internal" -> {
                    // Unlike the two results above, this one uses the error snackbar.
                    mainViewMessenger.showErrorSnackbar(
                        message = ResourceErrorMessage(R.string.smart_receipt_cooperate_screen_result_error_internal)
                    )
                }
                else -> return@launch
            }
            // Reached only after one of the three known results, so the tab switch always follows
            // a message.
            navigator.setMyPageTab()
        }
    }

    fun onScreenLogEvent() {
        // Called directly without a coroutine.
        analyticsService.logScreen(AnalyticsScreen.SmartReceiptCooperate)
    }

    /**
     * 1エントリ目: 渡されたURIを開く
     */
    fun onMethod1Click(uriString: String) {
        viewModelScope.launch {
            mainViewMessenger.sendOpenUri(uriString)
        }
    }

    /**
     * マイデータROOMのURIを取得して開く
     */
    fun openMyDataRoom() {
        viewModelScope.launch {
            // Raised before the request so the UI can show progress while the URI is fetched.
            _uiState.update {
                it.copy(isMyDataRoomIndicating = true)
            }

            try {
                // マイデータROOMのURIを得て開く
                val getMyDataRoomUri =
                    (smartReceiptRepository as SmartReceiptRepositoryImpl).fetchMyDataRoomUri()
                mainViewMessenger.sendOpenUri(getMyDataRoomUri)
            } catch (e: ApiException) {
                mainViewMessenger.showErrorSnackbar(
                    message = ResourceErrorMessage(R.string.smart_receipt_cooperate_screen_api_error)
                )
                Logger.error(e)
            } catch (e: Exception) {
                mainViewMessenger.showErrorSnackbar(
                    message = ResourceErrorMessage(R.string.general_network_error)
                )
                Logger.error(e)
            }

            // Runs after a successful open or after either catch, because both handlers log the
            // exception and do not rethrow it.
            _uiState.update {
                it.copy(isMyDataRoomIndicating = false)
            }
        }
    }
}
