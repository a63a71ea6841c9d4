package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountExplanationScreen

class MyPageComposables4(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Screen gets two callbacks: one returns to the previous entry, the other moves forward to
        // the delete-account completion.
        DeleteAccountExplanationScreen(
            navigateUp = MyPageComposables4NavigateUp(navController),
            openDeleteAccountCompletion = MyPageComposables4Route(navController)
        )
    }
}
