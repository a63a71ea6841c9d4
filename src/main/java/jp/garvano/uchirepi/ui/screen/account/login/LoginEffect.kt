/*
 * One-shot effect telling the UI to launch the given Google sign-in Intent.
 */
package jp.garvano.uchirepi.ui.screen.account.login

import android.content.Intent

sealed class LoginEffect {
    data class LaunchGoogleSignIn(val intent: Intent) : LoginEffect()
}
