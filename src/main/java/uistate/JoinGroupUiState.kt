/*
 * Group join state: the email, a loading flag, and the group name, empty by default.
 */
package uistate

data class JoinGroupUiState(
    val email: String,
    val isLoading: Boolean,
    val groupName: String = "",
)
