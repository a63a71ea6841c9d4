/*
 * Loads my-pages data with one UserApi call, converts the user and every group member via
 * toProfile, and wraps the avatar id in AvatarId.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.UserApi
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import mapper.toProfile
import app.mypages.model.MyPages

suspend fun getMyPagesRequest(usersApi: UserApi): MyPages {
    val myPagesItem = usersApi.getMyPages()
    return MyPages(
        profile = myPagesItem.user.toProfile(),
        groupMembers = myPagesItem.groupMembers.map { it.toProfile() },
        avatarId = AvatarId(myPagesItem.avatarId),
    )
}
