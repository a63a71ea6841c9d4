/*
 * User actions and sign-in outcomes the login screen reports. Only Google account selection and
 * sign-in failure carry data, and the ID token may be null.
 */
package jp.garvano.uchirepi.ui.screen.account.login

sealed class LoginEvent {
    object OnAnonymousSignInClick : LoginEvent()
    object OnRegisterClick : LoginEvent()
    object OnJoinGroupClick : LoginEvent()
    object OnDismissDialog : LoginEvent()
    object OnBackClick : LoginEvent()
    object OnCancel : LoginEvent()
    data class OnGoogleAccountSelected(val idToken: String?) : LoginEvent()
    object OnSignInStarted : LoginEvent()
    object OnRetry : LoginEvent()
    data class OnSignInFailure(val throwable: Throwable) : LoginEvent()
}
