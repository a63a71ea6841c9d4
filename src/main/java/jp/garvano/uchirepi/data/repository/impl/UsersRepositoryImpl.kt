package jp.garvano.uchirepi.data.repository.impl

import app.api.AvatarApi
import app.api.HousemateApi
import app.api.OccupationApi
import app.api.PrefectureApi
import app.api.UserApi
import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.domain.entity.avatar.Avatar
import jp.garvano.uchirepi.domain.entity.avatar.AvatarId
import jp.garvano.uchirepi.domain.entity.housemate.Housemate
import jp.garvano.uchirepi.domain.entity.housemate.HousemateCheckBox
import jp.garvano.uchirepi.domain.entity.occupation.Occupation
import jp.garvano.uchirepi.domain.entity.prefecture.Prefecture
import jp.garvano.uchirepi.domain.entity.users.AccountStatus
import jp.garvano.uchirepi.domain.entity.users.Gender
import jp.garvano.uchirepi.domain.entity.users.GroupType
import jp.garvano.uchirepi.domain.entity.users.Profile
import jp.garvano.uchirepi.domain.entity.users.SmartReceiptCooperationStatus
import jp.garvano.uchirepi.extension.safeCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import mapper.CookFeedbackMapper
import app.mypages.model.MyPages
import app.repository.UserStore

class UsersRepositoryImpl(
    val avatarApi: AvatarApi,
    val prefectureApi: PrefectureApi,
    val occupationApi: OccupationApi,
    val housemateApi: HousemateApi,
    val usersApi: UserApi,
    val keyValueStore: SharedPreferencesUchirepiKeyValueStore,
    val dispatcher: CoroutineDispatcher,
) : UserStore {
    /**
     * Seeded from the key-value store, so a profile saved in an earlier session is available
     * before any network call completes.
     */
    val profileFlow: MutableStateFlow<Profile?> = MutableStateFlow(keyValueStore.profile)
    val avatarIdFlow: MutableStateFlow<AvatarId?> = MutableStateFlow(keyValueStore.avatarId)

    /**
     * Writes the store before the flow, so a collector reacting to the new value reads a store
     * that already holds it. Null clears both.
     */
    fun saveProfile(profile: Profile?) {
        keyValueStore.profile = profile
        profileFlow.value = profile
    }

    fun saveAvatarId(avatarId: AvatarId?) {
        keyValueStore.avatarId = avatarId
        avatarIdFlow.value = avatarId
    }

    /**
     * Any failure inside safeCall stops the call before saveProfile, so the cache is left as it
     * was.
     */
    override suspend fun requestProfile() =
        withContext(dispatcher) {
            val profileResponse = safeCall {
                usersApi.requestProfile()
            }
            val profile = CookFeedbackMapper.toProfile(response = profileResponse)
            saveProfile(profile)
        }

    override fun cachedProfile(): Profile? {
        return profileFlow.value
    }

    /**
     * Returns the mutable flow itself, so callers can set values that bypass the key-value store.
     */
    override fun avatarIdFlow(): MutableStateFlow<AvatarId?> = avatarIdFlow

    /**
     * Only the logged-in flag is reset; the cached profile and avatar id stay in the store and in
     * their flows. Use clearProfileAndAvatarId to drop those.
     */
    override fun clearUserCache() {
        keyValueStore.isLoggedIn = false
    }

    /**
     * Only the server call is made; the logged-in flag and the cached profile and avatar id are
     * left for the caller to clear.
     */
    override suspend fun deleteUser() {
        withContext(dispatcher) {
            safeCall {
                usersApi.deleteUser()
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        return keyValueStore.isLoggedIn
    }

    /**
     * Avatar id is cleared before the profile, so a collector of sessionFlow that sees the null
     * profile already finds a null avatar id.
     */
    override suspend fun clearProfileAndAvatarId() {
        saveAvatarId(avatarId = null)
        saveProfile(profile = null)
    }

    override suspend fun registerProfile(
        avatar: Avatar,
        nickname: String,
        groupType: GroupType,
        gender: Gender,
        prefectureId: Int,
        comment: String,
        occupationId: Int,
        housemate: jp.garvano.uchirepi.data.api.entity.users.Housemate,
    ) = withContext(dispatcher) {
        // The mapped response is cached only after the request succeeds; if safeCall throws,
        // neither the avatar id nor the profile is changed.
        val profile = safeCall {
            usersApi.registerProfile(
                request = RegisterProfileRequest(
                    avatarId = avatar.toData(),
                    gender = gender.toData(),
                    groupType = groupType.toData(),
                    nickname = nickname,
                    comment = comment,
                    prefectureId = prefectureId,
                    occupationId = occupationId,
                    housemate = housemate,
                ),
            )
        }.let { response ->
            CookFeedbackMapper.toProfile(response = response)
        }
        // The cached avatar id comes from the avatar passed in, not from the server response.
        saveAvatarId(avatarId = AvatarId(avatar.id))
        saveProfile(profile = profile)
    }

    override suspend fun editProfile(
        avatarId: Int,
        nickname: String,
        prefectureId: Int,
        groupType: GroupType,
        housemate: Housemate,
        comment: String,
        occupationId: Int,
        ageRange: Int,
    ) = withContext(dispatcher) {
        // Same ordering as registerProfile: cache only after a successful response, with the
        // avatar id taken from the argument.
        val profile = safeCall {
            usersApi.editProfile(
                request = EditProfileRequest(
                    avatarId = avatarId,
                    groupType = groupType.toData(),
                    housemate = housemate.toData(),
                    comment = comment,
                    nickname = nickname,
                    prefectureId = prefectureId,
                    occupationId = occupationId,
                    ageRange = ageRange,
                ),
            )
        }.let { response ->
            CookFeedbackMapper.toProfile(response = response)
        }
        saveAvatarId(avatarId = AvatarId(avatarId))
        saveProfile(profile = profile)
    }

    /**
     * Unlike the other profile calls, the result is returned without being cached, so profileFlow
     * and the stored profile are left unchanged.
     */
    override suspend fun requestProfileForEdit(): Profile {
        return withContext(dispatcher) {
            safeCall {
                usersApi.requestProfileForEdit()
            }.let { response ->
                CookFeedbackMapper.toProfile(response = response)
            }
        }
    }

    /**
     * Loading my page also refreshes the cached avatar id and profile from its result, then
     * returns the page unchanged.
     */
    override suspend fun getMyPages(): MyPages {
        return withContext(dispatcher) {
            val myPage = safeCall { usersApi.getMyPages().toDomain() }
            saveAvatarId(avatarId = AvatarId(myPage.avatarId))
            saveProfile(profile = myPage.profile)
            myPage
        }
    }

    override suspend fun getSmartReceiptCooperation(): SmartReceiptCooperationStatus {
        return withContext(dispatcher) {
            safeCall { usersApi.getSmartReceiptCooperation() }.status.toDomain()
        }
    }

    override suspend fun getMyProfileIdValue(): Int {
        return withContext(dispatcher) {
            val response = safeCall { usersApi.getMyProfileId() }
            response.myProfileId
        }
    }

    override suspend fun getAccountStatus(): AccountStatus {
        return withContext(dispatcher) {
            val response = safeCall { usersApi.getAccountStatus() }
            return@withContext response.status.toDomain()
        }
    }

    override suspend fun getAvatars(): List<Avatar> {
        return withContext(dispatcher) {
            safeCall {
                avatarApi.getAvatars()
                    .map { it.toDomain() }
            }
        }
    }

    override suspend fun getHousemates(): List<HousemateCheckBox> {
        return withContext(dispatcher) {
            safeCall {
                housemateApi.getHousemates()
                    .map { it.toDomain() }
            }
        }
    }

    override suspend fun getPrefectures(): List<Prefecture> {
        return withContext(dispatcher) {
            safeCall {
                prefectureApi.getPrefectures()
                    .map { it.toDomain() }
            }
        }
    }

    override suspend fun getOccupations(): List<Occupation> {
        return withContext(dispatcher) {
            safeCall {
                occupationApi.getOccupations()
                    .map { it.toDomain() }
            }
        }
    }

    /**
     * The same flow as profileFlow; each save or clear of the profile is emitted here.
     */
    override fun sessionFlow(): MutableStateFlow<Profile?> {
        return profileFlow
    }
}
