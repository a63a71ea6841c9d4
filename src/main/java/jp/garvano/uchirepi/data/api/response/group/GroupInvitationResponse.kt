/*
 * Carries an integer group_id that is decoded under that exact key.
 */
package jp.garvano.uchirepi.data.api.response.group

import kotlinx.serialization.Serializable

@Serializable
data class GroupInvitationResponse(
    val group_id: Int
)
