/*
 * Up-navigation callback for the delete-account explanation screen; each call runs navigateUp
 * once.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.navigation.NavController

class MyPageComposables4NavigateUp(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigateUp()
    }
}
