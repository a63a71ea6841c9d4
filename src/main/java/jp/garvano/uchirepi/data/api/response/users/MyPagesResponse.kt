/*
 * Holds a decoded JSON object that pairs the user's Profile with a list of member Profiles and an
 * integer avatar_id.
 */
package jp.garvano.uchirepi.data.api.response.users

import jp.garvano.uchirepi.data.api.entity.users.Profile
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three keys are required, and an empty group_members array decodes to an empty list.
 */
@Serializable
data class MyPagesResponse(
    @SerialName("user")
    val user: Profile,
    @SerialName("group_members")
    val groupMembers: List<Profile>,
    @SerialName("avatar_id")
    val avatarId: Int
) {
    // Labels each value with its API field name.
    override fun toString(): String =
        "MyPagesResponse(user=$user, group_members=$groupMembers, avatar_id=$avatarId)"
}
