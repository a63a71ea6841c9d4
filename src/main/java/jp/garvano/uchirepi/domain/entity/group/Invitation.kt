/*
 * Ties an invitation code to its group and inviter's name, serializable both ways.
 */
package jp.garvano.uchirepi.domain.entity.group

import kotlinx.serialization.Serializable

@Serializable
data class Invitation(val invitationCode: String, val groupId: GroupId, val inviterName: String) : java.io.Serializable
