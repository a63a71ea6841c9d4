/*
 * Immutable state for the profile registration confirmation screen, pairing each chosen value
 * (gender, work, year, address, family) with a separate display string, plus the name, avatar,
 * group type and a loading flag; being a data class, it is updated through copy().
 */
package app.profile

import jp.garvano.uchirepi.data.api.entity.users.Housemate
import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType

data class ProfileRegistrationConfirmationUiState(
    val name: String,
    val selectedAvatar: Avatar,
    val selectedGroupType: GroupType,
    val selectedGender: Gender,
    val selectedWork: Occupation,
    val selectedYear: String,
    val selectedAddress: Prefecture,
    val selectedFamily: Housemate,
    val displayGender: String,
    val displayWork: String,
    val displayYear: String,
    val displayAddress: String,
    val displayFamily: String,
    val isLoading: Boolean
)
