/*
 * Declares the profile registration step routes and nests their screens under the registration
 * root route. Each route object fixes a path under the profile-registration/ prefix. The graph
 * maps each path to a lambda that ignores its entry and shows one screen, and navigating to the
 * root route opens the name input step.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import jp.garvano.uchirepi.ui.screen.profileregistration.inputnamescreen.InputNameScreen
import jp.garvano.uchirepi.ui.screen.profileregistration.profileregistrationconfirmation.ProfileRegistrationConfirmationScreen
import jp.garvano.uchirepi.ui.screen.profileregistration.selectavatar.SelectAvatarScreen
import jp.garvano.uchirepi.ui.screen.profileregistration.selectchild.SelectChildScreen

/**
 * These path strings are the keys the destinations are registered and navigated by, so each must
 * differ from every other route in the host.
 */
object InputNameRoute : Destination("profile-registration/input-name")
object SelectAvatarRoute : Destination("profile-registration/select-avatar")
object SelectChildRoute : Destination("profile-registration/select-child")
object ProfileRegistrationConfirmationRoute : Destination("profile-registration/confirmation")

/** The four registration steps under Destination.ProfileRegistrationRootRoute, in order. */
fun NavGraphBuilder.profileRegistrationGraph() {
    navigation(startDestination = InputNameRoute.path, route = Destination.ProfileRegistrationRootRoute.INSTANCE.path) {
        // The lambdas used here are top-level values declared further down; Kotlin initializes
        // them before this function can run.
        composable(InputNameRoute.path) { inputNameScreen(it) }
        composable(SelectAvatarRoute.path) { selectAvatarScreen(it) }
        composable(SelectChildRoute.path) { selectChildScreen(it) }
        composable(ProfileRegistrationConfirmationRoute.path) { profileRegistrationConfirmationScreen(it) }
    }
}

internal val inputNameScreen: @Composable (NavBackStackEntry) -> Unit = {
    InputNameScreen()
}

internal val selectAvatarScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectAvatarScreen()
}

internal val selectChildScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectChildScreen()
}

internal val profileRegistrationConfirmationScreen: @Composable (NavBackStackEntry) -> Unit = {
    ProfileRegistrationConfirmationScreen()
}
