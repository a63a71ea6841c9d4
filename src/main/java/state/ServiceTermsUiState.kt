/*
 * Terms screen state: the two document addresses, plus whether this is an update and whether it is
 * approved.
 */
package state

data class ServiceTermsUiState(
    val serviceTermsUrl: String,
    val privacyPolicyUrl: String,
    val isUpdate: Boolean,
    val isApproved: Boolean,
)
