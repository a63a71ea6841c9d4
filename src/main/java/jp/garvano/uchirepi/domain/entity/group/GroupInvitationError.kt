/*
 * Failure reasons for joining a group; GroupRepositoryImpl maps API errors by name.
 */
package jp.garvano.uchirepi.domain.entity.group

enum class GroupInvitationError {
    NOT_FOUND_INVITATION,
    INVALID_INVITATION_CODE_EXPIRATION,
    ALREADY_JOINED,
    GROUP_MEMBER_COUNT_OUT_OF_CAPACITY,
}
