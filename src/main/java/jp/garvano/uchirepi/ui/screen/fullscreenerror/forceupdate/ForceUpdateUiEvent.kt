/*
 * Lists the actions the force-update screen reports to its view model.
 */
package jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate

sealed class ForceUpdateUiEvent {
    data class OnUpdateClick(val appUrl: String) : ForceUpdateUiEvent()
}
