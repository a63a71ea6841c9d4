/*
 * Builds the app's top-level navigation graph by mapping each route path to a full screen, bottom
 * sheet, dialog or full-screen modal. MainNavHost passes its controller and start path to NavHost
 * and registers every destination inside the builder block. Screen content comes from composable
 * lambdas such as those declared at the end, from graph-builder extensions, or is wired inline for
 * articles. Arguments travel as serializable values in a Bundle under string keys, so the key
 * written by the navigating callback must match the key read by the receiving destination.
 */
package jp.garvano.uchirepi.ui.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import jp.garvano.uchirepi.domain.entity.analytics.ArticleOpenedFrom
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.article.ArticleId
import jp.garvano.uchirepi.extension.navigateIfNotCurrent
import jp.garvano.uchirepi.ui.navigation.navbar.NavBarScreen
import jp.garvano.uchirepi.ui.screen.article.ArticleDetailScreen
import jp.garvano.uchirepi.ui.screen.article.ArticleListScreen
import jp.garvano.uchirepi.ui.widget.FullScreenModalNavigator
import jp.garvano.uchirepi.ui.navigation.NavigationRoutes
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.ui.screen.account.login.LoginScreen
import jp.garvano.uchirepi.ui.screen.gohan_talk.GohanTalkScreen
import jp.garvano.uchirepi.ui.screen.letsstart.LetsStartScreen
import jp.garvano.uchirepi.ui.screen.onboarding.OnboardingScreen
import jp.garvano.uchirepi.ui.screen.todaysmenu.TodaysMenuScreen

/**
 * The opt-in is required because bottomSheet comes from the experimental Accompanist material
 * navigation API.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun MainNavHost(
    mainNavController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier
) {
    NavHost(
        navController = mainNavController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        // Each route is keyed by its path string, and startDestination has to equal one of the
        // registered paths. These lambdas receive the back-stack entry but ignore it.
        composable(Destination.OnboardingRoute.INSTANCE.path) { onboardingScreen(it) }
        composable(Destination.LoginRoute.INSTANCE.path) { loginScreen(it) }
        composable(Destination.LetsStartRoute.INSTANCE.path) { letsStartScreen(it) }
        composable(Destination.GohanTalkRoute.INSTANCE.path) { gohanTalkScreen(it) }
        composable(Destination.TodaysMenuRoute.INSTANCE.path) { todaysMenuScreen(it) }
        composable(Destination.NavBarRoute.INSTANCE.path) {
            // The outer controller is handed down so the nav-bar screen can navigate within this
            // top-level graph.
            NavBarScreen(mainNavController = mainNavController)
        }
        // Bottom-sheet routes are drawn over the current screen instead of replacing it.
        bottomSheet(route = NavigationRoutes.SearchEditIngredientsRoute.INSTANCE.path, content = editExclusionIngredientsSheet)
        composable(NavigationRoutes.RecipeSearchResultRoute.INSTANCE.path) { recipeSearchResultScreen(it) }
        profileRegistrationGraph()
        myPageComposables(mainNavController)
        gohanMemoGraph()
        composable(ArticleRoute.ArticlesRoute.INSTANCE.path) {
            ArticleListScreen(openArticleDetail = { articleId ->
                mainNavController.navigateIfNotCurrent(
                    ArticleRoute.ArticleDetailRoute.INSTANCE.path,
                    Bundle().apply {
                        // These two keys must match the ones read in the detail destination below.
                        putSerializable("ARTICLE_ID", articleId)
                        // ArticleList tags where the article was opened from, which the detail
                        // screen receives as articleOpenedFrom.
                        putSerializable("ARTICLE_OPENED_FROM", ArticleOpenedFrom.ArticleList)
                    }
                )
            }, navigateUp = {
                mainNavController.navigateUp()
            })
        }
        // The detail destination reads back the article id and origin that the list callback
        // wrote.
        composable(ArticleRoute.ArticleDetailRoute.INSTANCE.path) { backStackEntry ->
            val articleId = backStackEntry.arguments?.getSerializable("ARTICLE_ID") as ArticleId
            // If arguments is null or a key is absent, the cast of null to a non-null type throws.
            // Every route into this destination must therefore supply both values.
            val articleOpenedFrom = backStackEntry.arguments?.getSerializable("ARTICLE_OPENED_FROM") as ArticleOpenedFrom
            // The screen takes the unwrapped id value rather than the ArticleId wrapper.
            ArticleDetailScreen(
                articleId = articleId.value,
                expandRecipeDetail = { recipeId ->
                    mainNavController.navigateIfNotCurrent(
                        NavigationRoutes.RecipeDetailRoute.INSTANCE.path,
                        Bundle().apply {
                            // RECIPE_ID and OPENED_FROM are the keys that the recipe-detail bottom
                            // sheet, registered further down, is given. RecipeOpenedFrom.Article
                            // marks the article screen as the origin.
                            putSerializable("RECIPE_ID", recipeId)
                            putSerializable("OPENED_FROM", RecipeOpenedFrom.Article)
                        }
                    )
                }, navigateUp = { mainNavController.navigateUp() },
                articleOpenedFrom = articleOpenedFrom
            )
        }
        composable(JoinGroupRoute.JoinGroupScreenRoute.INSTANCE.path) { joinGroupScreen(it) }
        composable(JoinGroupRoute.InvalidJoinLinkRoute.INSTANCE.path) { invalidInvitationLinkScreen(it) }
        bottomSheet(route = NavigationRoutes.RecipeDetailRoute.INSTANCE.path, content = recipeDetailSheet)
        bottomSheet(route = NavigationRoutes.IngredientFilterRoute.INSTANCE.path, content = ingredientFilterSheet)
        // Each dialog route pairs its content with a DialogOptions preset that configures the
        // dialog window.
        dialog(
            route = ModalRoute.ServiceTermsRoute.INSTANCE.path,
            dialogProperties = DialogOptions.Terms,
            content = serviceTermsDialog)
        dialog(
            route = ModalRoute.InviteRoute.INSTANCE.path,
            dialogProperties = DialogOptions.Invite,
            content = letsInviteDialog)
        // Full-screen modal destination, registered directly with its own navigator
        addDestination(
            FullScreenModalNavigator.Destination(
                provider.getNavigator(FullScreenModalNavigator::class.java),
                loginDialog
            ).apply {
                // The route is set after construction because the Destination constructor takes
                // only the navigator and content; without it the destination could not be
                // navigated to by its route.
                route = ModalRoute.LoginModalRoute.INSTANCE.path
            }
        )
        // The force-update and maintenance screens are registered as ordinary full-screen routes.
        composable(SystemRoute.ForceUpdateRoute.INSTANCE.path) { forceUpdateScreen(it) }
        composable(SystemRoute.MaintenanceRoute.INSTANCE.path) { maintenanceScreen(it) }
    }
}

/**
 * Each lambda is typed to match the content parameter of composable, so it can be passed directly
 * at registration. Its NavBackStackEntry argument is ignored.
 */
internal val onboardingScreen: @Composable (NavBackStackEntry) -> Unit = {
    OnboardingScreen()
}

internal val loginScreen: @Composable (NavBackStackEntry) -> Unit = {
    LoginScreen()
}

internal val letsStartScreen: @Composable (NavBackStackEntry) -> Unit = {
    LetsStartScreen()
}

internal val gohanTalkScreen: @Composable (NavBackStackEntry) -> Unit = {
    GohanTalkScreen()
}

internal val todaysMenuScreen: @Composable (NavBackStackEntry) -> Unit = {
    TodaysMenuScreen()
}
