/*
 * Turns UI requests into MainViewMessengerEvent values and emits them on one hot flow exposed as
 * eventFlow. Each send method suspends in emit: with no replay or buffer, an event emitted while
 * nobody collects eventFlow is dropped, and otherwise emit waits until every current collector has
 * taken it.
 */
package jp.garvano.uchirepi.ui.messenger

import android.net.Uri
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import message.ResourceErrorMessage

class MessengerEventSender {
    private val eventChannel =
        MutableSharedFlow<MainViewMessengerEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    suspend fun sendOpenUri(url: String) {
        // The parsing matches sendOpenExternalUri; only the event subtype, CustomTab versus
        // Browser, differs.
        val uri = Uri.parse(url)
        eventChannel.emit(MainViewMessengerEvent.OpenUrl.CustomTab(uri))
    }

    suspend fun sendOpenExternalUri(url: String) {
        val uri = Uri.parse(url)
        eventChannel.emit(MainViewMessengerEvent.OpenUrl.Browser(uri))
    }

    suspend fun send(event: MainViewMessengerEvent) {
        eventChannel.emit(event)
    }

    suspend fun showErrorSnackbar(
        message: ResourceErrorMessage
    ) {
        eventChannel.emit(MainViewMessengerEvent.ShowSnackbar(
            type = MainViewMessengerEvent.ShowSnackbar.Type.Error,
            message = message
        ))
    }

    suspend fun showNormalSnackbar(
        message: ResourceErrorMessage
    ) {
        eventChannel.emit(MainViewMessengerEvent.ShowSnackbar(
            type = MainViewMessengerEvent.ShowSnackbar.Type.Normal,
            message = message
        ))
    }
}
