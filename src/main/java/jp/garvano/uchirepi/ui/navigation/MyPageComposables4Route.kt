package jp.garvano.uchirepi.ui.navigation

import androidx.navigation.NavController
import jp.garvano.uchirepi.extension.navigateTo

class MyPageComposables4Route(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        // Always targets the DeleteAccount route and passes no arguments along with it.
        navController.navigateTo(route = MyPageDestination.DeleteAccount.route)
    }
}
