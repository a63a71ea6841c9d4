/*
 * Declares two event sets: the one the view model emits to the screen carrying clipboard text, and
 * the user actions the screen sends back.
 */
package jp.garvano.uchirepi.ui.screen.identificationinformation

import message.ResourceErrorMessage

sealed class IdentificationInformationEvent {

    data class CopyToClipboard(val text: ResourceErrorMessage) : IdentificationInformationEvent()
}

sealed class IdentificationInformationUiEvent {
    object NavigateBack : IdentificationInformationUiEvent()
    object CopyToClipboard : IdentificationInformationUiEvent()
    object Retry : IdentificationInformationUiEvent()
}
