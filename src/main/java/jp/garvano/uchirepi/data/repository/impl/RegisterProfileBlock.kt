/*
 * Registers a user profile by converting domain values into a ProfileRequest for the users API.
 * Avatar, gender and group type are reduced to their API forms, while the other fields pass
 * through as given. The API's result is returned unchanged.
 */
package jp.garvano.uchirepi.data.repository.impl

import jp.garvano.uchirepi.data.api.entity.users.Housemate
import jp.garvano.uchirepi.data.api.request.users.ProfileRequest
import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.data.api.entity.users.GroupType as ApiGroupType

internal suspend fun UsersRepositoryImpl.registerProfileBlock(
    avatar: Avatar,
    gender: Gender,
    type: GroupType,
    nickname: String,
    birthYear: String,
    prefectureId: Int,
    occupationId: Int,
    housemate: Housemate
) =
    usersApi.registerProfile(
        ProfileRequest(
            avatar_id = avatar.id.value,
            gender_id = gender.code,
            group_type = when (type) {
                // The when has no else, so adding a domain GroupType value fails to compile until
                // it is mapped here.
                GroupType.HasChild -> ApiGroupType.HAS_CHILD
                GroupType.Other -> ApiGroupType.OTHER
            },
            name = nickname,
            birth_year = birthYear,
            prefecture_id = prefectureId,
            occupation_id = occupationId,
            housemate = housemate
        )
    )
