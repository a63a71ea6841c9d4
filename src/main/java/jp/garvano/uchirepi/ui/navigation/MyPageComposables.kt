package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.ui.screen.campaigns.CampaignsScreen
import jp.garvano.uchirepi.ui.screen.delete_account.DeleteAccountCompletionScreen
import jp.garvano.uchirepi.ui.screen.identificationinformation.IdentificationInformationScreen

/**
 * isEndArrow is fixed to true for the My Page route. Other callers of CampaignsScreen may pass a
 * different value.
 */
internal val campaignsScreen: @Composable (NavBackStackEntry) -> Unit = {
    CampaignsScreen(
        isEndArrow = true,
    )
}

internal val identificationInformationScreen: @Composable (NavBackStackEntry) -> Unit = {
    IdentificationInformationScreen()
}

/**
 * Takes no arguments, so nothing about the deleted account comes through the back stack entry.
 */
internal val deleteAccountCompletionScreen: @Composable (NavBackStackEntry) -> Unit = {
    DeleteAccountCompletionScreen()
}
