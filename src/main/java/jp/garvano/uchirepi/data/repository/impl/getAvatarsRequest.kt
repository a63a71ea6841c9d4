/*
 * Fetches avatars from AvatarApi and converts each item into a domain Avatar, keeping list order.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.AvatarApi
import jp.garvano.uchirepi.data.api.entity.avatar.Gender
import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId

suspend fun getAvatarsRequest(avatarApi: AvatarApi): List<Avatar> {
    return avatarApi.getAvatars().items.map { avatar ->
        Avatar(
            id = AvatarId(avatar.id),
            gender = when (avatar.gender) {
                // API Gender maps one-to-one onto domain Gender; this exhaustive when fails to
                // compile if a new API case appears.
                Gender.Male -> jp.garvano.uchirepi.domain.entity.avatar.Gender.Male
                Gender.Female -> jp.garvano.uchirepi.domain.entity.avatar.Gender.Female
            },
            imageUrl = avatar.image_url,
        )
    }
}
