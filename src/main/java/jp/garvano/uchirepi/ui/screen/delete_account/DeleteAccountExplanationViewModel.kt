/*
 * Deletes the user's account and signals when it is done. deleteAccount sets isLoading to block
 * overlapping runs, then deletes the user through the user store. If that succeeds, it logs out,
 * clears the stored preferences and emits on deleteCompletedEvents. If it fails, it shows an error
 * snackbar, logs the error and clears isLoading so the user can retry. onLinkClick passes a link
 * to the messenger to open.
 */
package jp.garvano.uchirepi.ui.screen.delete_account

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.service.AccountService
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import message.ResourceErrorMessage
import settings.SettingRepository
import app.repository.UserStore

class DeleteAccountExplanationViewModel(
    private val usersRepository: UserStore,
    private val accountService: AccountService,
    private val mainViewMessenger: MessengerEventSender,
    val analyticsService: AnalyticsService,
    uchirepiKeyValueStore: SharedPreferencesUchirepiKeyValueStore,
    settingRepository: SettingRepository,
) : ViewModel() {

    private val uchirepiKeyValueStore = uchirepiKeyValueStore

    /**
     * With no replay or buffer, a completion emitted while nothing collects is dropped.
     */
    val deleteCompletedEvents = MutableSharedFlow<Unit>()

    /**
     * True while a delete runs; reset to false on failure, so a retry can start.
     */
    val isLoading = mutableStateOf(false)

    val isDialogVisible = mutableStateOf(false)

    val aboutUchirepiUrl = settingRepository.settings.aboutUchirepiUrl

    fun deleteAccount() {
        // A second call while a delete is still running returns at once.
        if (isLoading.value) return
        isLoading.value = true
        viewModelScope.launch {
            try {
                usersRepository.deleteUser()
            } catch (e: Throwable) {
                mainViewMessenger.showErrorSnackbar(
                    ResourceErrorMessage(R.string.delete_account_explanation_error)
                )
                Logger.error(e)
                isLoading.value = false
                // Returning here means logout, preference clearing and the completion event follow
                // only a successful delete.
                return@launch
            }
            // ログアウトと内部ストレージのクリア
            accountService.logout()
            // isLoading is left true after success, so later calls to deleteAccount return early.
            uchirepiKeyValueStore.preferences.edit().clear().apply()
            // アカウント削除完了
            deleteCompletedEvents.emit(Unit)
        }
    }

    fun onLinkClick(link: String) {
        viewModelScope.launch {
            mainViewMessenger.sendOpenUri(link)
        }
    }
}
