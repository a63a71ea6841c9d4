/*
 * Supplies the full-screen error destinations: a force-update screen that takes no input and a
 * maintenance screen built from the entry's arguments.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.domain.entity.maintenance.Maintenance
import jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate.ForceUpdateScreen
import jp.garvano.uchirepi.ui.screen.fullscreenerror.maintenance.MaintenanceScreen

internal val forceUpdateScreen: @Composable (NavBackStackEntry) -> Unit = {
    ForceUpdateScreen()
}

internal val maintenanceScreen: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    MaintenanceScreen(
        maintenance = backStackEntry.arguments?.getSerializable("MAINTENANCE") as Maintenance,
    )
}
