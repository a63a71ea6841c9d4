/*
 * Defines the memo flow as a nested navigation graph. Each step destination is a lambda that
 * ignores its back stack entry and shows one screen, and gohanMemoGraph registers all of them
 * under the root route. Entering the root route opens recipe selection first. The confirmation
 * step is registered as a dialog, so it appears over the step beneath it instead of replacing it.
 * The registration order does not set the order of the steps; only the start destination is fixed
 * here.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navigation
import jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister.ConfirmRegisterDialog
import jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword.InputFreeWordScreen
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction.SelectChildReactionScreen
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag.SelectGroupRecipeTagScreen
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction.SelectReactionScreen
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe.SelectRecipeScreen

internal val selectRecipeScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectRecipeScreen()
}

internal val selectReactionScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectReactionScreen()
}

internal val selectChildReactionScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectChildReactionScreen()
}

internal val selectGroupRecipeTagScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectGroupRecipeTagScreen()
}

internal val inputFreeWordScreen: @Composable (NavBackStackEntry) -> Unit = {
    InputFreeWordScreen()
}

internal val confirmRegisterDialog: @Composable (NavBackStackEntry) -> Unit = {
    ConfirmRegisterDialog()
}

/**
 * The memo steps as one nested graph under GohanMemoRootRoute; popping that route leaves the flow.
 */
fun NavGraphBuilder.gohanMemoGraph() {
    navigation(
        startDestination = Destination.GohanMemoRootRoute.SelectRecipeRoute.INSTANCE.path,
        route = Destination.GohanMemoRootRoute.INSTANCE.path,
    ) {
        composable(Destination.GohanMemoRootRoute.SelectRecipeRoute.INSTANCE.path) { selectRecipeScreen(it) }
        composable(Destination.GohanMemoRootRoute.SelectReactionRoute.INSTANCE.path) { selectReactionScreen(it) }
        composable(Destination.GohanMemoRootRoute.SelectChildReactionRoute.INSTANCE.path) { selectChildReactionScreen(it) }
        composable(Destination.GohanMemoRootRoute.SelectGroupRecipeTagRoute.INSTANCE.path) { selectGroupRecipeTagScreen(it) }
        composable(Destination.GohanMemoRootRoute.InputFreeWordRoute.INSTANCE.path) { inputFreeWordScreen(it) }
        // Registered with dialog rather than composable, so the previous destination stays visible
        // beneath it, and popping this entry returns to that destination.
        dialog(Destination.GohanMemoRootRoute.ConfirmRegisterRoute.INSTANCE.path) { confirmRegisterDialog(it) }
    }
}
