/*
 * Registers the my page destinations on a nav graph builder. Three are entry-to-screen lambdas
 * that ignore the entry and need no controller. The other five are produced by calling
 * MyPageComposables1 through MyPageComposables5 with mainNavController and then invoking the
 * result with the entry.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import jp.garvano.uchirepi.ui.screen.campaigns.CampaignsScreen
import jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountCompletionScreen
import jp.garvano.uchirepi.ui.screen.identificationinformation.IdentificationInformationScreen

/**
 * showBackButton is fixed to true for the My Page route. Other callers of CampaignsScreen may pass a
 * different value.
 */
internal val campaignsScreen: @Composable (NavBackStackEntry) -> Unit = {
    CampaignsScreen(
        showBackButton = true,
    )
}

internal val identificationInformationScreen: @Composable (NavBackStackEntry) -> Unit = {
    IdentificationInformationScreen()
}

internal val deleteAccountCompletionScreen: @Composable (NavBackStackEntry) -> Unit = {
    DeleteAccountCompletionScreen()
}

/**
 * Registers the my page destinations on the main nav host; their screens navigate up through
 * mainNavController.
 */
fun NavGraphBuilder.myPageComposables(mainNavController: NavController) {
    // These routes use each object's route property, whereas the nested graphs in this package use
    // path.
    composable(MyPageRoute.CampaignsRoute.INSTANCE.route) { campaignsScreen(it) }
    composable(MyPageRoute.IdentificationInformationRoute.INSTANCE.route) { identificationInformationScreen(it) }
    composable(MyPageRoute.DeleteAccountCompletionRoute.INSTANCE.route) { deleteAccountCompletionScreen(it) }
    // The factory is called inside the content lambda, so the call is repeated with
    // mainNavController whenever that content recomposes.
    composable(MyPageRoute.HowToInviteRoute.INSTANCE.route) { MyPageComposables1(mainNavController)(it) }
    composable(MyPageRoute.LicenseRoute.INSTANCE.route) { MyPageComposables2(mainNavController)(it) }
    composable(MyPageRoute.SmartReceiptCooperateRoute.INSTANCE.route) { MyPageComposables3(mainNavController)(it) }
    composable(MyPageRoute.DeleteAccountExplanationRoute.INSTANCE.route) { MyPageComposables4(mainNavController)(it) }
    composable(MyPageRoute.AccountInformationEditRoute.INSTANCE.route) { MyPageComposables5(mainNavController)(it) }
}
