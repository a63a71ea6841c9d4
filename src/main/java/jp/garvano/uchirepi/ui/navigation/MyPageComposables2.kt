/*
 * Shows LicenseScreen for a back-stack entry whose contents it ignores, passing a fresh callback
 * that runs navigateUp on the held controller.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import jp.garvano.uchirepi.ui.screen.license.LicenseScreen

class MyPageComposables2(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        LicenseScreen(navigateUp = MyPageComposables2NavigateUp(navController))
    }
}
