/*
 * Lists every kind of navigation request as a subtype of one sealed class, so a when expression
 * over an event can cover all cases without an else branch, and adding a subtype makes such
 * expressions fail to compile until handled.
 */
package jp.garvano.uchirepi.ui.navigation

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import jp.garvano.uchirepi.ui.navigation.navbar.NavBarDestination

sealed class NavigationEvent {
    object NavigateBack : NavigationEvent()

    /**
     * Only route is required; argument, navOptions and navigatorExtras default to null and
     * isFinishCurrent to false.
     */
    data class NavigateMain(
        val route: Destination,
        val argument: Bundle? = null,
        val navOptions: NavOptions? = null,
        val navigatorExtras: Navigator.Extras? = null,
        val isFinishCurrent: Boolean = false,
    ) : NavigationEvent()

    /**
     * isClearBackStack has no default, so every sender must choose it.
     */
    data class NavigateNavBar(
        val route: NavBarDestination,
        val isClearBackStack: Boolean,
    ) : NavigationEvent()

    data class PopBackStack(
        val destination: Destination,
        val inclusive: Boolean = true,
        val saveState: Boolean = false,
    ) : NavigationEvent()

    object NavigateUp : NavigationEvent()

    object NavigateHome : NavigationEvent()

    object ClearBackStack : NavigationEvent()

    object Finish : NavigationEvent()

    object CloseBottomSheet : NavigationEvent()

    object CloseFullScreenModal : NavigationEvent()

    object NavigateToNextScreenOfJoinGroup : NavigationEvent()
}
