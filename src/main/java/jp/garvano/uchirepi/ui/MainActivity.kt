/*
 * Hosts the app's whole Compose UI in one activity and routes the view model's events into
 * navigation, snackbars and URL launches. onCreate records whether the app has ever been started
 * from a launcher, passes deep-link intents to MainViewModel, turns on edge-to-edge drawing and
 * sets the content. It also registers a Firebase auth listener and requests the installation id,
 * and both results go to the view model. MainScreen builds a NavController backed by bottom-sheet
 * and full-screen-modal navigators and collects two event flows from the view model for as long as
 * it stays composed. The snackbar is lifted above whichever is taller: the navigation area or the
 * keyboard. The auth listener added in onCreate is removed in onDestroy.
 */
package jp.garvano.uchirepi.ui

import app.analytics.karte.AnalyticsService
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import base.BaseActivity
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.installations.FirebaseInstallations
import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.extension.hasRoute
import jp.garvano.uchirepi.extension.navigateIfNotCurrent
import jp.garvano.uchirepi.extension.navigateToNextScreenOfJoinGroup
import jp.garvano.uchirepi.ui.messenger.MainViewMessengerEvent
import jp.garvano.uchirepi.ui.navigation.Destination.NavBarRoute
import jp.garvano.uchirepi.ui.navigation.MainNavHost
import jp.garvano.uchirepi.ui.navigation.NavigationEvent
import jp.garvano.uchirepi.ui.navigation.NavigationRoutes.RecipeDetailRoute
import jp.garvano.uchirepi.ui.navigation.navbar.UchirepiNavBarHeight
import jp.garvano.uchirepi.ui.screen.recipe_detail.RecipeDetailSheetSize
import jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients.RecipeSearchEditIngredientsSheetSize
import jp.garvano.uchirepi.ui.theme.LocalThemeColors as LocalAppColors
import jp.garvano.uchirepi.ui.theme.UchirepiTheme
import jp.garvano.uchirepi.ui.widget.FullScreenModalLayout
import jp.garvano.uchirepi.ui.widget.FullScreenModalNavigator
import jp.garvano.uchirepi.ui.widget.rememberFullScreenModalState
import logging.Logger
import routing.setNavBarOptions
import jp.garvano.uchirepi.ui.navigation.NavigationRoutes.SearchEditIngredientsRoute
import app.ui.theme.AppShapes
import util.resolveMessage

class MainActivity : BaseActivity() {

    /**
     * Scoped to the activity, so it survives configuration changes; the auth listener, MainScreen
     * and onCreate all share this one instance.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Kept in a field so that onDestroy can remove the same instance it registered; every auth
     * change is passed straight to the view model.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener {
        viewModel.onAuthStateChanged(it)
    }

    /**
     * Reading this before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsService: AnalyticsService

    @OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
    @Composable
    private fun MainScreen(
        activity: MainActivity
    ) {
        // skipHalfExpanded means a sheet is either fully expanded or hidden, and it starts hidden.
        val bottomSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        // Keyed on the sheet state, so a new navigator is built only if that state object changes.
        val bottomSheetNavigator = remember(bottomSheetState) {
            BottomSheetNavigator(bottomSheetState)
        }
        val fullScreenModalState = rememberFullScreenModalState()
        val fullScreenModalNavigator = remember {
            FullScreenModalNavigator(fullScreenModalState)
        }
        // Registering both custom navigators lets destinations declared as sheets or full-screen
        // modals in MainNavHost be shown through the layouts wrapped around it below.
        val navController = rememberNavController(
            bottomSheetNavigator,
            fullScreenModalNavigator
        )
        val scaffoldState = rememberScaffoldState()
        // snackbarの色を変えるために外部に変数を用意
        var messangerEvent by remember { mutableStateOf(MainViewMessengerEvent.ShowSnackbar.Type.Normal) }

        // Read as Compose state, so the snackbar offset below is recomputed whenever the top
        // destination changes.
        val currentBackStackEntry by navController.currentBackStackEntryAsState()

        // Events are handled one at a time, so a suspending step such as hiding the sheet delays
        // the next event. Collection restarts only if the flow instance changes.
        LaunchedEffect(viewModel.navigationEvents) {
            viewModel.navigationEvents.collect { event ->
                when (event) {
                    is NavigationEvent.NavigateMain -> navController.navigateIfNotCurrent(
                        event.route.path,
                        event.argument,
                        event.navOptions,
                        null,
                        event.isFinishCurrent
                    )
                    is NavigationEvent.NavigateNavBar -> {
                        // Does nothing when the nav bar screen is already on top.
                        val currentRoute = navController.currentDestination?.route
                        if (currentRoute != NavBarRoute.INSTANCE.path) {
                            val route = NavBarRoute.INSTANCE.path
                            // If the nav bar route is already in the back stack and no clearing is
                            // asked for, this pops back to it and keeps it (inclusive false)
                            // instead of pushing a duplicate. Example: stack NavBar → A → B gives
                            // NavBar. Otherwise it navigates there with setNavBarOptions.
                            if (navController.hasRoute(route) && !event.isClearBackStack) {
                                navController.popBackStack(route, false, false)
                            } else {
                                navController.navigateIfNotCurrent(
                                    route,
                                    navOptions = navOptions { setNavBarOptions() }
                                )
                            }
                        }
                    }
                    is NavigationEvent.PopBackStack -> navController.popBackStack(
                        event.destination.path,
                        event.inclusive,
                        event.saveState
                    )
                    is NavigationEvent.NavigateBack -> navController.popBackStack()
                    is NavigationEvent.CloseBottomSheet -> {
                        // A visible sheet is animated closed. If the sheet is already hidden but
                        // its entry is still on the stack, that entry is popped directly.
                        if (bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
                            bottomSheetState.hide()
                        } else {
                            navController.popBackStack()
                        }
                    }
                    is NavigationEvent.CloseFullScreenModal -> {
                        // Asks the modal layout to hide by setting the target visibility rather
                        // than popping the back stack here.
                        fullScreenModalState.getVisibilityFlow().targetState = false
                    }
                    is NavigationEvent.NavigateToNextScreenOfJoinGroup -> navController.navigateToNextScreenOfJoinGroup()
                    else -> Unit
                }
            }
        }

        // showSnackbar suspends until the snackbar is dismissed, so later messenger events, URL
        // opens included, wait behind it.
        LaunchedEffect(viewModel.messengerEvents) {
            viewModel.messengerEvents.collect { event ->
                when (event) {
                    is MainViewMessengerEvent.ShowSnackbar -> {
                        // Set before showing, because the snackbar host lambda reads this state to
                        // pick the background colour.
                        messangerEvent = event.type
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = resolveMessage(activity.resources, event.message),
                            duration = SnackbarDuration.Short
                        )
                    }
                    is MainViewMessengerEvent.OpenUrl -> when (event) {
                        is MainViewMessengerEvent.OpenUrl.Browser -> activity.openUrlInBrowser(event.uri)
                        is MainViewMessengerEvent.OpenUrl.CustomTab -> activity.openUrlInCustomTab(event.uri)
                    }
                    else -> Unit
                }
            }
        }

        // Height of the UI that covers the bottom of the screen for the current route. Routes not
        // listed count as 0.dp.
        val currentHeight = when (currentBackStackEntry?.destination?.route) {
            NavBarRoute.INSTANCE.path -> UchirepiNavBarHeight
            RecipeDetailRoute.INSTANCE.path -> RecipeDetailSheetSize
            SearchEditIngredientsRoute.INSTANCE.path -> RecipeSearchEditIngredientsSheetSize
            else -> 0.dp
        }
        // Example: a 24.dp system bar inset plus a 56.dp route height gives 80.dp. With a 300.dp
        // keyboard open, maxBottom becomes 300.dp.
        val navBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + currentHeight
        val imeBottom = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
        // ナビゲーション側とキーボード側の高い方に合わせてsnackbarを持ち上げる
        val maxBottom = if (navBottom > imeBottom) navBottom else imeBottom
        // Animating the value makes the snackbar slide between positions instead of jumping when
        // the route or keyboard changes.
        val animatedBottom by animateDpAsState(maxBottom)

        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = {
                SnackbarHost(
                    hostState = it
                ) { data ->
                    val backgroundColor = when(messangerEvent) {
                        // Colours come from the theme's composition local, so they follow whatever
                        // UchirepiTheme provides.
                        MainViewMessengerEvent.ShowSnackbar.Type.Normal -> LocalAppColors.current.snackbarNormal
                        MainViewMessengerEvent.ShowSnackbar.Type.Error -> LocalAppColors.current.snackbarError
                    }
                    // A negative y offset moves the snackbar up by the animated bottom clearance.
                    Snackbar(
                        snackbarData = data,
                        modifier = Modifier.offset(y = -animatedBottom),
                        backgroundColor = backgroundColor)
                }
            },
            content = {
                FullScreenModalLayout(
                    fullScreenModalNavigator = fullScreenModalNavigator,
                    content = {
                        ModalBottomSheetLayout(
                            bottomSheetNavigator = bottomSheetNavigator,
                            sheetShape = AppShapes.bottomSheet
                        ) {
                            // The start destination is read from the view model each time this
                            // recomposes.
                            MainNavHost(
                                mainNavController = navController,
                                startDestination = viewModel.startDestination.path
                            )
                            // Keyed on Unit, so this runs once each time this content enters
                            // composition, right after the NavHost is first composed, and not on
                            // recomposition.
                            LaunchedEffect(Unit) {
                                viewModel.onMainNavHostCreated()
                            }
                        }
                    }
                )
            }
        )
    }

    /**
     * Any failure to start the activity, such as no app handling the URI, is logged and not
     * rethrown.
     */
    private fun openUrlInBrowser(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * The Custom Tab toolbar takes its colour from resources; any exception while building or
     * launching is logged and swallowed.
     */
    private fun openUrlInCustomTab(uri: Uri) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(getColor(R.color.custom_tabs_header))
                        .build()
                )
                .build()
            customTabsIntent.launchUrl(this, uri)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate. The app theme is then set so
        // the content does not inherit the splash theme.
        installSplashScreen()
        setTheme(R.style.Theme_Uchirepi)
        super.onCreate(savedInstanceState)

        // The flag becomes true only once the app has been started from a launcher, so firstLaunch
        // stays true until that happens.
        val sp = applicationContext.getSharedPreferences("android.support.AppLaunchChecker", MODE_PRIVATE)
        val IS_FIRST_TIME_LAUNCH = "startedFromLauncher"
        if(sp.getBoolean(IS_FIRST_TIME_LAUNCH, false)) {
            viewModel.firstLaunch = false
        } else {
            viewModel.firstLaunch = true
        }

        // The flag is written only for a launcher start (ACTION_MAIN with a LAUNCHER or
        // LEANBACK_LAUNCHER category). A start from a deep link leaves it false, so the next
        // launch still counts as first.
        if (sp.getBoolean(IS_FIRST_TIME_LAUNCH, false).not()) {
            intent?.let { intent ->
                if (Intent.ACTION_MAIN == intent.action) {
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) ||
                        intent.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                    ) {
                        // apply writes in the background. firstLaunch for this run was already
                        // decided above, so the change takes effect from the next launch.
                        sp.edit().putBoolean(IS_FIRST_TIME_LAUNCH, true).apply()
                    }
                }
            }
        }

        // Skipped when the activity is recreated with saved state, so a rotation does not handle
        // the same deep link a second time.
        if (savedInstanceState == null) {
            viewModel.handleDeepLinkIntent(intent)
        }

        setContent {
            // Turns on edge-to-edge drawing. Insets are then handled by hand, as in the snackbar
            // offset inside MainScreen.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val systemUiController = rememberSystemUiController()
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = true,
                isNavigationBarContrastEnforced = false
            )
            UchirepiTheme {
                MainScreen(this@MainActivity)
            }
        }

        // Paired with the removal in onDestroy, so the listener never outlives the activity.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener)

        // Runs asynchronously. A failed task is ignored, so the view model simply never receives
        // an id.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                viewModel.onInstallationIdFetched(task.result)
            }
        }
    }

    /**
     * Intents delivered to this existing instance are handled as deep links without the
     * saved-state check in onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.handleDeepLinkIntent(intent)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the view model receives no auth callbacks once the
        // activity is going away.
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
        super.onDestroy()
    }
}
