/*
 * Shows AccountInformationEditScreen using a Profile and an AvatarId read as serializables from
 * the entry's arguments, passing the avatar's inner value rather than the wrapper. Both PROFILE
 * and AVATAR_ID must be present with those types, otherwise the casts throw.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.ui.screen.accountinformationedit.AccountInformationEditScreen

class MyPageComposables5(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        AccountInformationEditScreen(profile = backStackEntry.arguments?.getSerializable("PROFILE") as Profile, avatarId = (backStackEntry.arguments?.getSerializable("AVATAR_ID") as AvatarId).value, navigateUp = MyPageComposables5NavigateUp(navController))
    }
}
