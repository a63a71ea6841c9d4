package jp.garvano.uchirepi.ui.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import com.google.accompanist.navigation.material.bottomSheet
import jp.garvano.uchirepi.domain.entity.analytics.ArticleOpenedFrom
import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom
import jp.garvano.uchirepi.domain.entity.article.ArticleId
import jp.garvano.uchirepi.extension.navigate
import jp.garvano.uchirepi.ui.navigation.navbar.NavBarScreen
import jp.garvano.uchirepi.ui.screen.article.ArticleDetailScreen
import jp.garvano.uchirepi.ui.screen.article.ArticleListScreen
import jp.garvano.uchirepi.ui.widget.FullScreenModalNavigator
import jp.garvano.uchirepi.ui.navigation.NavigationRoutes

/**
 * startDestination must be one of the routes registered below, or NavHost cannot build its graph.
 */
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
        composable(Destination.Onboarding.route) {
            OnboardingScreen()
        }
        composable(Destination.Login.route) {
            LoginScreen()
        }
        composable(Destination.LetsStart.route) {
            LetsStartScreen()
        }
        composable(Destination.GohanTalk.route) {
            GohanTalkScreen()
        }
        composable(Destination.TodaysMenu.route) {
            TodaysMenuScreen()
        }
        composable(Destination.Main.route) {
            NavBarScreen(mainNavController = mainNavController)
        }
        bottomSheet(route = NavigationRoutes.RecipeSearch.route) {
            EditExclusionIngredients()
        }
        composable(NavigationRoutes.RecipeSearchResult.route) {
            RecipeSearchResultScreen()
        }
        // These graph builders add their destinations to this same host; a route they share with
        // one registered here would clash.
        profileRegistrationGraph()
        myPageComposables(mainNavController)
        gohanMemoGraph()
        // ArticleList and ArticleDetail sit in this host rather than in the nav bar so that they
        // use mainNavController and navigateUp returns to the screen that opened them.
        composable(ArticleDestination.ArticleList.route) {
            ArticleListScreen(onNavigateToArticleDetail = { articleId ->
                mainNavController.navigate(
                    ArticleDestination.ArticleDetail.route,
                    Bundle().apply {
                        // These key strings must match the getSerializable calls in the
                        // ArticleDetail destination exactly; a renamed key makes the cast there
                        // fail.
                        putSerializable("ARTICLE_ID", articleId)
                        putSerializable("ARTICLE_OPENED_FROM", ArticleOpenedFrom.ArticleList)
                    }
                )
            }, onNavigateToBack = {
                mainNavController.navigateUp()
            })
        }
        // The casts are non-null, so reaching this route without both ARTICLE_ID and
        // ARTICLE_OPENED_FROM in the arguments throws; every navigate call to ArticleDetail must
        // put both keys.
        composable(ArticleDestination.ArticleDetail.route) { backStackEntry ->
            val articleId = backStackEntry.arguments?.getSerializable("ARTICLE_ID") as ArticleId
            val articleOpenedFrom = backStackEntry.arguments?.getSerializable("ARTICLE_OPENED_FROM") as ArticleOpenedFrom
            ArticleDetailScreen(
                articleId = articleId,
                onNavigateToRecipeDetail = { recipeId ->
                    mainNavController.navigate(
                        BottomSheetRoutes.RecipeDetailSheet.route,
                        Bundle().apply {
                            // RECIPE_ID and OPENED_FROM are read by the RecipeDetailSheet
                            // destination, so these key names have to stay in step with it.
                            putSerializable("RECIPE_ID", recipeId)
                            putSerializable("OPENED_FROM", RecipeOpenedFrom.Article)
                        }
                    )
                }, onNavigateToBack = { mainNavController.navigateUp() },
                articleOpenedFrom = articleOpenedFrom
            )
        }
        composable(NavigationTarget.Join.route) {
            JoinGroupScreen()
        }
        composable(NavigationTarget.InvalidInvitation.route) {
            InvalidInvitationLinkScreen()
        }
        // Bottom sheets are registered at the top level, so article and nav bar screens can open
        // RecipeDetailSheet over their own content through mainNavController.
        bottomSheet(route = BottomSheetRoutes.RecipeDetailSheet.route) {
            RecipeDetailSheet()
        }
        bottomSheet(route = BottomSheetRoutes.IngredientFilterSheet.route) {
            IngredientFilterSheet()
        }
        dialog(
            route = DialogRoutes.ServiceTerms.route,
            dialogProperties = DialogOptions.Terms) {
            ServiceTerms()
        }
        dialog(
            route = DialogRoutes.LetsInvite.route,
            dialogProperties = DialogOptions.Invite) {
            LetsInviteDialog()
        }
        // Full-screen modal destination, registered directly with its own navigator
        addDestination(
            FullScreenModalNavigator.Destination(
                provider.getNavigator(FullScreenModalNavigator::class.java)
            ) {
                LoginDialog()
            }.apply {
                // The route is set after construction because the Destination constructor takes
                // only the navigator and content; without it the destination could not be
                // navigated to by DialogRoutes.Login.route.
                route = DialogRoutes.Login.route
            }
        )
        composable(ErrorDestination.ForceUpdate.route) {
            ForceUpdateScreen()
        }
        composable(ErrorDestination.Maintenance.route) {
            MaintenanceScreen()
        }
    }
}
