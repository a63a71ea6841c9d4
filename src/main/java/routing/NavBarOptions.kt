package routing

import androidx.navigation.NavOptionsBuilder
import navoptions.clearBackStack

/** The nav bar screen opens alone on the back stack, once. */
fun NavOptionsBuilder.setNavBarOptions() {
    // The stack is cleared first. launchSingleTop then keeps a second copy off the top.
    clearBackStack()
    launchSingleTop = true
}
