/*
 * Serializable request body holding one invitation code, serialized under the key invitation_code.
 */
package jp.garvano.uchirepi.data.api.request.group

import kotlinx.serialization.Serializable

@Serializable
data class GroupInvitationRequest(
    val invitation_code: String
)
