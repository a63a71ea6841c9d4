package jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

/**
 * Launched in viewModelScope so navigation is cancelled if the ViewModel is cleared.
 */
fun ConfirmRegisterViewModel.onUiEventCall() {
    viewModelScope.launch {
        navigator.navigateToCookFeedbackMemos()
    }
}
