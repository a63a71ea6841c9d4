package jp.garvano.uchirepi.ui.screen.license

import app.analytics.karte.AnalyticsService
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garvano.uchirepi.ui.messenger.MainViewMessenger
import kotlinx.coroutines.launch

class LicenseViewModel(
    val mainViewMessenger: MainViewMessenger,
    val analyticsService: AnalyticsService
) : ViewModel() {

    /**
     * Null until a library is chosen, so the screen can tell "nothing selected" apart from any
     * name.
     */
    val selectedLibraryState = mutableStateOf<String?>(null)
    /**
     * Nullable Boolean gives three states; null means loading has not been reported yet.
     */
    val isLoadingState = mutableStateOf<Boolean?>(null)

    fun openLibrary(name: String) {
        // Sending runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            // The library name is passed on unchanged as the URI to open.
            mainViewMessenger.sendOpenUri(name)
        }
    }
}
