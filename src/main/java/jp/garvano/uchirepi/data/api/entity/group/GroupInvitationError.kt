/*
 * Invitation failure reasons, serialized by name; renaming a constant changes its wire value.
 */
package jp.garvano.uchirepi.data.api.entity.group

import kotlinx.serialization.Serializable

@Serializable
enum class GroupInvitationError {
    NOT_FOUND_INVITATION,
    INVALID_INVITATION_CODE_EXPIRATION,
    ALREADY_JOINED,
    GROUP_MEMBER_COUNT_OUT_OF_CAPACITY,
}
