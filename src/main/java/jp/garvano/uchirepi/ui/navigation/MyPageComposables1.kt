/*
 * Shows HowToInviteScreen for a back-stack entry whose contents it ignores, passing a callback
 * that runs navigateUp on the held controller.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import jp.garvano.uchirepi.ui.screen.account.HowToInviteScreen

class MyPageComposables1(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        HowToInviteScreen(navigateUp = MyPageComposables1NavigateUp(navController))
    }
}
