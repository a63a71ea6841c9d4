package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.ui.screen.account.login.LoginScreen
import jp.garvano.uchirepi.ui.screen.gohan_talk.GohanTalkRoute
import jp.garvano.uchirepi.ui.screen.letsstart.LetsStartScreen
import jp.garvano.uchirepi.ui.screen.onboarding.OnboardingScreen
import jp.garvano.uchirepi.ui.screen.todaysmenu.TodaysMenuScreen

/**
 * These top-level destinations ignore the entry and take no navigation arguments.
 */
internal val onboardingScreen: @Composable (NavBackStackEntry) -> Unit = {
    OnboardingScreen()
}

/**
 * Calls LoginScreen with no signInOpenedFrom. The login dialog passes one, so this route is the
 * entry without that argument.
 */
internal val loginScreen: @Composable (NavBackStackEntry) -> Unit = {
    LoginScreen()
}

internal val letsStartScreen: @Composable (NavBackStackEntry) -> Unit = {
    LetsStartScreen()
}

internal val gohanTalkScreen: @Composable (NavBackStackEntry) -> Unit = {
    GohanTalkRoute()
}

internal val todaysMenuScreen: @Composable (NavBackStackEntry) -> Unit = {
    TodaysMenuScreen()
}
