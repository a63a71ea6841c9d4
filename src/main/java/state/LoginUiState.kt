/*
 * Login screen flags. The last one, for anonymous agreement before joining a group, defaults to
 * false.
 */
package state

data class LoginUiState(
    val isStartupLoading: Boolean,
    val isSigningIn: Boolean,
    val isError: Boolean,
    val isLoggedIn: Boolean,
    val isDialogVisible: Boolean,
    val isForAnonymousAgreeBeforeGroupJoin: Boolean = false,
)
