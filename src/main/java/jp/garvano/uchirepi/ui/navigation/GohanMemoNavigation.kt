package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.ui.screen.gohan_memo.confirmregister.ConfirmRegisterDialog
import jp.garvano.uchirepi.ui.screen.gohan_memo.inputfreeword.InputFreeWordScreenWithViewModel
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectchildreaction.SelectChildReactionScreen
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectgrouprecipetag.SelectGroupRecipeTagRoute
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectreaction.SelectReactionRoute
import jp.garvano.uchirepi.ui.screen.gohan_memo.selectrecipe.SelectRecipeRoute

/**
 * The gohan memo destinations below read nothing from the entry, so each route or screen gets its
 * data on its own.
 */
internal val selectRecipeScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectRecipeRoute()
}

internal val selectReactionScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectReactionRoute()
}

internal val selectChildReactionScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectChildReactionScreen()
}

/**
 * Like the other memo steps, this passes no arguments, so any selection made earlier has to reach
 * it some other way.
 */
internal val selectGroupRecipeTagScreen: @Composable (NavBackStackEntry) -> Unit = {
    SelectGroupRecipeTagRoute()
}

internal val inputFreeWordScreen: @Composable (NavBackStackEntry) -> Unit = {
    InputFreeWordScreenWithViewModel()
}

/**
 * Shown as a confirmation step that takes no arguments, so what it confirms comes from outside the
 * back stack entry.
 */
internal val confirmRegisterDialog: @Composable (NavBackStackEntry) -> Unit = {
    ConfirmRegisterDialog()
}
