/*
 * Carries an invitation_url string that is decoded under that exact key.
 */
package jp.garvano.uchirepi.data.api.response.group

import kotlinx.serialization.Serializable

@Serializable
data class InvitationUrlResponse(
    val invitation_url: String
)
