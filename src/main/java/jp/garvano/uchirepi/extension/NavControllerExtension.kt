/*
 * Extension functions that send screen changes on a NavHostController through one guarded path.
 * navigateIfNotCurrent drops requests for the current route or while a blocking system screen is
 * shown, then calls navigateToRoute, which resolves the route to a graph node so args can be
 * passed. The tab and join-group helpers build NavOptions and call that guarded path.
 */
package jp.garvano.uchirepi.extension

import android.os.Bundle

import androidx.core.net.toUri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.navOptions
import navoptions.clearBackStack
import timber.log.Timber

import jp.garvano.uchirepi.ui.navigation.Destination
import jp.garvano.uchirepi.ui.navigation.ModalRoute
import jp.garvano.uchirepi.ui.navigation.SystemRoute
import jp.garvano.uchirepi.ui.navigation.navbar.NavBarDestination

/**
 * 現在の画面と異なるパスの場合のみ遷移する。発生した例外はキャッチしてログ出力する
 */
fun NavHostController.navigateIfNotCurrent(
    path: String,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null,
    forceNavigate: Boolean = false,
) {
    try {
        val current = currentDestination

        // すでに遷移先が同じ場合は挙動を終了する
        if (current == null || current.route == path) {
            // A null destination, as before any graph is shown, is ignored just like a request for
            // the current route.
            return
        }

        // 強制アップデート・メンテナンス・利用規約の画面を表示中かどうか
        val systemRoutes = listOf(
            SystemRoute.ForceUpdateRoute.INSTANCE,
            SystemRoute.MaintenanceRoute.INSTANCE,
            ModalRoute.ServiceTermsRoute.INSTANCE,
        )
        // True when one of those blocking screens is on top, so navigation is suppressed unless
        // forceNavigate is set.
        val allowNavigate = systemRoutes.any { it.path == currentDestination?.route }

        // 強制指定がある場合、または上記の画面以外を表示中の場合のみ遷移する
        if (forceNavigate || !allowNavigate) {
            navigateToRoute(path, args, navOptions, navigatorExtras)
        }
    } catch (e: Exception) {
        // Failures such as an unknown route are logged here rather than thrown to the caller.
        Timber.e(e)
    }
}

/**
 * ルートに一致する遷移先がグラフにあれば引数付きで遷移し、なければルート文字列で遷移する。
 */
fun NavHostController.navigateToRoute(
    route: String,
    args: Bundle?,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?,
) {
    val request = NavDeepLinkRequest.Builder.fromUri(NavDestination.createRoute(route).toUri()).build()
    val match = graph.matchDeepLink(request)
    // Navigation 2.8 matches routes apart from deep links: find the route's destination to keep args.
    graph.findNode(route)?.let { return navigate(it.id, args, navOptions, navigatorExtras) }
    if (match != null) {
        navigate(match.destination.id, args, navOptions, navigatorExtras)
    } else {
        // Only this fallback drops args, because navigating by route string takes no Bundle.
        navigate(route, navOptions, navigatorExtras)
    }
}

fun NavHostController.navigateToNextScreenOfJoinGroup() {
    // If the nav bar route is nowhere in the back stack, the user goes to LetsStart; otherwise
    // back to the nav bar.
    val screen = if (!hasRoute(Destination.NavBarRoute.INSTANCE.path))
        Destination.LetsStartRoute.INSTANCE else Destination.NavBarRoute.INSTANCE
    this.navigateIfNotCurrent(screen.path, navOptions = navOptions { clearBackStack() })
}

/**
 * リクエストされたルートがNavHostControllerのBackstackに存在するか確認する。
 * 存在する場合はtrueを返し、存在しない場合はfalseを返す。
 */
fun NavHostController.hasRoute(route: String): Boolean {
    // Scans every back stack entry, not just the top one.
    return currentBackStack.value.any { it.destination.route == route }
}

/**
 * 下部ナビゲーションバーの画面へ遷移する。
 */
fun NavHostController.navigateNavBar(route: String) {
    navigateIfNotCurrent(route, navOptions = navOptions {
        val dest = NavBarDestination.UchirepiChoNavDestination.instance
        popUpTo(this@navigateNavBar.graph.findStartDestination().id) {
            // Popped tab state is saved unless the current screen is the UchirepiCho tab, so
            // leaving that tab discards its state.
            saveState = this@navigateNavBar.currentDestination?.route != dest.path
        }
        launchSingleTop = true
        // For example, going from tab A to UchirepiCho and back restores A, while UchirepiCho is
        // rebuilt each time.
        restoreState = route != dest.path
    })
}
