package jp.garvano.uchirepi.ui.messenger

import android.net.Uri
import message.ResourceErrorMessage

/** What the main screen shows or opens for the view models: snackbars, links, the end of a session. */
sealed class MainViewMessengerEvent {
    /**
     * Type selects between the normal and the error form of the snackbar.
     */
    data class ShowSnackbar(val type: Type, val message: ResourceErrorMessage) : MainViewMessengerEvent() {
        enum class Type { Normal, Error }
    }

    /**
     * The subclass tells the receiver which of two ways to open the uri.
     */
    sealed class OpenUrl : MainViewMessengerEvent() {
        data class Browser(val uri: Uri) : OpenUrl()
        data class CustomTab(val uri: Uri) : OpenUrl()
    }

    /**
     * An object, so every session-expiry event is the same single value.
     */
    object SessionExpired : MainViewMessengerEvent()
}
