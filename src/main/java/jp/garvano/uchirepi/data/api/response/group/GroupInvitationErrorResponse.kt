/*
 * Wraps an error_code field, which kotlinx.serialization decodes into a GroupInvitationError.
 */
package jp.garvano.uchirepi.data.api.response.group

import jp.garvano.uchirepi.data.api.entity.group.GroupInvitationError
import kotlinx.serialization.Serializable

@Serializable
data class GroupInvitationErrorResponse(
    val error_code: GroupInvitationError
)
