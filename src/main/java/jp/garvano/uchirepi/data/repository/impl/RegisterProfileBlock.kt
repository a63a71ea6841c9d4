package jp.garvano.uchirepi.data.repository.impl

import jp.garvano.uchirepi.data.api.entity.users.Housemate
import jp.garvano.uchirepi.data.api.request.users.ProfileRequest
import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.data.api.entity.users.GroupType as ApiGroupType

/**
 * Converts domain values to the request shape: avatar becomes its id, gender its code, and group
 * type the API enum.
 */
internal suspend fun UsersRepositoryImpl.registerProfileBlock(
    avatar: Avatar,
    gender: Gender,
    type: GroupType,
    nickname: String,
    introduction: String,
    prefectureId: Int,
    occupationId: Int,
    housemate: Housemate
) =
    usersApi.registerProfile(
        ProfileRequest(
            avatarId = avatar.id,
            gender = gender.code,
            type = when (type) {
                // The when is exhaustive without else, so adding a domain GroupType value fails
                // compilation here until it is mapped.
                GroupType.HAS_CHILD -> ApiGroupType.HAS_CHILD
                GroupType.OTHER -> ApiGroupType.OTHER
            },
            nickname = nickname,
            introduction = introduction,
            prefectureId = prefectureId,
            occupationId = occupationId,
            housemate = housemate
        )
    )
