/*
 * Hosts the bottom navigation bar and its own nested NavHost, wired to a Hilt view model.
 * NavBarScreen creates an inner nav controller and passes the view model's badge flows and the
 * current back-stack route into UchirepiNavBar. Item clicks go to the view model.
 * getNavigationEffect restores the route kept in viewModel.navigator, updates it as the back stack
 * changes, and carries out NavigateNavBar events from the view model.
 */
package jp.garvano.uchirepi.ui.navigation.navbar

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import jp.garvano.uchirepi.extension.navigateNavBar
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.runtime.ObserveLifecycleEvent

@Composable
fun NavBarScreen(
    mainNavController: NavHostController,
    modifier: Modifier = Modifier,
    startRoute: String = NavBarDestination.HomeNavDestination.instance.route,
    viewModel: NavBarViewModel = hiltViewModel(),
) {
    // This inner controller is separate from mainNavController, and NavBarNavHost receives both.
    val navController: NavHostController = rememberNavController()

    ObserveLifecycleEvent(onResume = viewModel::onResume)

    getNavigationEffect(navController, viewModel)

    val hasGohanTalkBadge by viewModel.hasGohanTalkBadge.collectAsStateWithLifecycle()
    val hasCampaign by viewModel.hasCampaign.collectAsStateWithLifecycle()
    val campaignCount by viewModel.campaignCount.collectAsStateWithLifecycle()
    // Starting from null means no bar item is selected until the first back-stack entry is
    // emitted.
    val backStackEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)

    Scaffold(
        modifier = modifier,
        bottomBar = {
            UchirepiNavBar(
                selectedRoute = backStackEntry?.destination?.route,
                onItemClick = viewModel::onItemClick,
                hasFirstBadge = hasGohanTalkBadge,
                hasFourthBadge = hasCampaign,
                badgeCount = campaignCount
            )
        }
    ) {
        NavBarNavHost(
            mainNavController = mainNavController,
            navBarNavController = navController,
            startDestination = startRoute,
        )
    }
}

/**
 * Returns nothing and only launches two effects tied to this composition.
 */
@Composable
private fun getNavigationEffect(
    navController: NavHostController,
    viewModel: NavBarViewModel
) {
    // Keyed on the flow, so this restarts only when the controller's flow instance changes. On
    // start it navigates to the remembered route before collecting.
    LaunchedEffect(navController.currentBackStackEntryFlow) {
        // 画面遷移時に表示していた画面をNavigatorに記録する
        navController.navigateNavBar(viewModel.navigator.currentRoute)
        navController.currentBackStackEntryFlow
            .collect { entry ->
                entry.destination.route?.let { route ->
                    if (listOf(
                            NavBarDestination.HomeNavDestination.instance,
                            NavBarDestination.UchirepiChoNavDestination.instance
                        ).any { it.route == route }
                    ) {
                        // Only the Home and UchirepiCho routes are recorded. Other routes leave
                        // currentRoute unchanged, so after visiting UchirepiCho and then another
                        // tab, UchirepiCho is still the remembered route.
                        viewModel.navigator.currentRoute = route
                    }
                }
            }
    }

    LaunchedEffect(viewModel.navigationEvents) {
        // Only NavigateNavBar events act on the inner controller, and every other NavigationEvent
        // is ignored here.
        viewModel.navigationEvents.collect { event ->
            when (event) {
                is NavigationEvent.NavigateNavBar -> navController.navigateNavBar(
                    event.route.route,
                )

                else -> {}
            }
        }
    }
}
