/*
 * Holds a profile, its group members and avatar id, with size flags computed once from the member
 * count.
 */
package app.mypages.model

import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.users.Profile

data class MyPages(val profile: Profile, val groupMembers: List<Profile>, val avatarId: AvatarId) {
    /**
     * Both flags are fixed at construction, and an empty member list makes both of them false.
     */
    val isSolo: Boolean = groupMembers.count() == 1
    val isLarge: Boolean = groupMembers.count() >= 10
}
