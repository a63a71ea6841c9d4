/*
 * Supplies the destinations for joining a group. One is built from an Invitation and the other
 * from a GroupInvitationError, and each reads its value as a serializable argument of the entry.
 */
package jp.garvano.uchirepi.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError
import jp.garvano.uchirepi.domain.entity.group.Invitation
import jp.garvano.uchirepi.ui.screen.account.InvalidInvitationLinkScreen
import jp.garvano.uchirepi.ui.screen.account.JoinGroupScreen

internal val joinGroupScreen: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    JoinGroupScreen(
        invitation = backStackEntry.arguments?.getSerializable("INVITATION") as Invitation,
    )
}

/**
 * As with INVITATION above, GROUP_INVITATION_ERROR is required; if it is absent, the non-null cast
 * throws.
 */
internal val invalidInvitationLinkScreen: @Composable (NavBackStackEntry) -> Unit = { backStackEntry ->
    InvalidInvitationLinkScreen(
        groupInvitationError = backStackEntry.arguments?.getSerializable("GROUP_INVITATION_ERROR") as GroupInvitationError,
    )
}
