/*
 * Holds the licence screen's state as Compose mutable state, so each write from these methods
 * recomposes whatever reads it. openLicenseDialog and closeLicenseDialog set and clear the dialog
 * text, and openLibrary forwards a library name to the messenger.
 */
package jp.garvano.uchirepi.ui.screen.license

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mikepenz.aboutlibraries.entity.Library
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import kotlinx.coroutines.launch

class LicenseViewModel(
    val mainViewMessenger: MessengerEventSender,
    val analyticsService: AnalyticsService
) : ViewModel() {

    /**
     * Null until the libraries are loaded.
     */
    val selectedLibraryState = mutableStateOf<List<Library>?>(null)
    /**
     * The licence text shown in the dialog; null hides the dialog.
     */
    val isLoadingState = mutableStateOf<String?>(null)

    /**
     * Passing null here has the same effect as closeLicenseDialog.
     */
    fun openLicenseDialog(text: String?) {
        isLoadingState.value = text
    }

    fun closeLicenseDialog() {
        isLoadingState.value = null
    }

    fun openLibrary(name: String) {
        // Launched in viewModelScope, so the send is cancelled if the view model is cleared first.
        viewModelScope.launch {
            mainViewMessenger.sendOpenUri(name)
        }
    }
}
