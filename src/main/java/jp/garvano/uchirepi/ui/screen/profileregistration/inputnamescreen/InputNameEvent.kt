/*
 * Screen events for onUiEventCall: a name edit, or Idle to navigate.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen

sealed class InputNameEvent {

    data class OnNameChange(val name: String) : InputNameEvent()

    object Idle : InputNameEvent()
}
