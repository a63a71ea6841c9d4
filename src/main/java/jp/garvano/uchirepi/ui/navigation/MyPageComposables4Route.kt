package jp.garvano.uchirepi.ui.navigation

import androidx.navigation.NavController

class MyPageComposables4Route(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        // Always targets the completion route and passes no arguments along with it.
        navController.navigate(route = MyPageRoute.DeleteAccountCompletionRoute.INSTANCE.route)
    }
}
