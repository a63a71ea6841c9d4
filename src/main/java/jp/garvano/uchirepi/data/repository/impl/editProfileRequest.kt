/*
 * Builds a ProfileRequest from domain-layer profile values and passes it to UserApi.editProfile,
 * returning whatever that call returns.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.UserApi
import jp.garvano.uchirepi.data.api.request.users.ProfileRequest
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.users.GroupType

suspend fun editProfileRequest(
    usersApi: UserApi,
    id: Int,
    groupType: GroupType,
    housemate: Housemate,
    name: String,
    avatarUrl: String,
    birthYear: Int,
    occupationId: Int,
    prefectureId: Int,
) = usersApi.editProfile(
    ProfileRequest(
        id = id,
        groupType = when (groupType) {
            // Each domain GroupType is mapped to the API-layer GroupType of the same name; the
            // when has no else, so adding a domain case stops compilation until it is mapped here.
            GroupType.HAS_CHILD -> jp.garvano.uchirepi.data.api.entity.users.GroupType.HAS_CHILD
            GroupType.OTHER -> jp.garvano.uchirepi.data.api.entity.users.GroupType.OTHER
        },
        name = name,
        avatarUrl = avatarUrl,
        birthYear = birthYear,
        occupationId = occupationId,
        prefectureId = prefectureId,
        housemate = jp.garvano.uchirepi.data.api.entity.users.Housemate(
            childBirthYears = housemate.childBirthYears,
            housemateIds = housemate.housemateIds,
        ),
    )
)
