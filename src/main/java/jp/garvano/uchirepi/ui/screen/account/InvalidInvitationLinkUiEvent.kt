/*
 * UI events of the invalid invitation link screen; only OnClickNext exists.
 */
package jp.garvano.uchirepi.ui.screen.account

sealed class InvalidInvitationLinkUiEvent {
    object OnClickNext : InvalidInvitationLinkUiEvent()
}
