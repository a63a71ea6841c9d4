/*
 * Supplies content lambdas for the dialog destinations; each takes the back stack entry, but only
 * the login dialog reads an argument from it.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.ui.screen.account.login.LoginScreen
import jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite.LetsInviteDialog
import jp.garvano.uchirepi.ui.screen.terms.ServiceTermsDialog

internal val serviceTermsDialog: @Composable (NavBackStackEntry) -> Unit = {
    ServiceTermsDialog()
}

internal val letsInviteDialog: @Composable (NavBackStackEntry) -> Unit = {
    LetsInviteDialog()
}

internal val loginDialog: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    val signInOpenedFrom = backStackEntry.arguments?.getSerializable("SIGN_IN_OPENED_FROM") as SignInOpenedFrom
    LoginScreen(signInOpenedFrom = signInOpenedFrom)
}

/** The dialogs' window settings: the terms must be answered, the invitation may be dismissed. */
internal object DialogOptions {
    val Terms = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    /**
     * Default properties, so a back press and a tap outside both close the dialog.
     */
    val Invite = DialogProperties()
}
