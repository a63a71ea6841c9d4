/*
 * Shows SmartReceiptCooperateScreen with an up-navigation callback and the entry's RESULT string
 * argument, which is null when the entry has no arguments or no RESULT string.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import jp.garvano.uchirepi.ui.screen.smart_receipt.SmartReceiptCooperateScreen

class MyPageComposables3(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        SmartReceiptCooperateScreen(navigateUp = MyPageComposables3NavigateUp(navController), receivedSmartReceiptResult = backStackEntry.arguments?.getString("RESULT"))
    }
}
