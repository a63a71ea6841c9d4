/*
 * Shows the bottom navigation bar's tab screens in a nested NavHost, so tab switches go through
 * navBarNavController. Recipe picks from the log and favourites tab go through mainNavController
 * instead, so the detail screen opens on the outer graph, outside this host. The recipe ID and an
 * opened-from tag travel in a Bundle.
 */
package jp.garvano.uchirepi.ui.navigation.navbar

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.extension.navigateIfNotCurrent
import jp.garvano.uchirepi.ui.navigation.NavigationRoutes
import jp.garvano.uchirepi.ui.screen.campaigns.CampaignsScreen
import jp.garvano.uchirepi.ui.screen.home.HomeScreen
import jp.garvano.uchirepi.ui.screen.log_favorite.LogFavoriteScreen
import jp.garvano.uchirepi.ui.screen.mypage.MyPageScreen
import jp.garvano.uchirepi.ui.screen.recipesearch.search.RecipeSearchScreen

@Composable
fun NavBarNavHost(
    mainNavController: NavHostController,
    navBarNavController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
) {
    // startDestination must equal one of the five routes registered below, or the host has no
    // screen to start on.
    NavHost(
        navController = navBarNavController,
        startDestination = startDestination,
        modifier = modifier
    ) {
        composable(route = NavBarDestination.HomeNavDestination.instance.route) {
            HomeScreen()
        }
        composable(route = NavBarDestination.RecipeSearchNavDestination.instance.route) {
            RecipeSearchScreen()
        }
        composable(
            route = NavBarDestination.UchirepiChoNavDestination.instance.route,
        ) {
            // The callback captures mainNavController and not navBarNavController, so the recipe
            // detail route resolves in the outer graph.
            LogFavoriteScreen(
                onRecipeSelected = { id -> mainNavController.navigateIfNotCurrent(
                    NavigationRoutes.RecipeDetailRoute.INSTANCE.path,
                    Bundle().apply {
                        // These string keys are the only link to the detail screen, so a reader
                        // there must use the same spellings.
                        putSerializable("RECIPE_ID", id)
                        putSerializable("OPENED_FROM", RecipeOpenedFrom.UchirepiBook)
                    }
                )}
            )
        }
        composable(route = NavBarDestination.CampaignNavDestination.instance.route) {
            CampaignsScreen(false)
        }
        composable(route = NavBarDestination.MyPageNavDestination.instance.route) {
            MyPageScreen()
        }
    }
}
