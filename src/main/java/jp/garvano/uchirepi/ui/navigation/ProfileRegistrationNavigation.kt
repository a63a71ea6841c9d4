package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen.InputNameScreen
import jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation.ProfileRegistrationConfirmationScreen
import jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar.SelectAvatarScreen
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.SelectChildScreen

/**
 * The profile registration steps below take no navigation arguments. Values entered in one step do
 * not travel through the entry.
 */
internal val inputNameScreen: @Composable (NavBackStackEntry) -> Unit = {
    InputNameScreen()
}

internal val selectAvatarScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectAvatarScreen()
}

internal val selectChildScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectChildScreen()
}

/**
 * The confirmation step also ignores the entry, so what it shows comes from outside the navigation
 * arguments.
 */
internal val profileRegistrationConfirmationScreen: @Composable (NavBackStackEntry) -> Unit = {
    ProfileRegistrationConfirmationScreen()
}
