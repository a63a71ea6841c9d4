/*
 * Implements UserStore by calling the user, avatar, prefecture, occupation and housemate APIs on
 * the injected dispatcher, and keeps the user's profile and avatar id both in a key-value store
 * and in two state flows. Each network call is wrapped in api, and profile responses are mapped
 * through CookFeedbackMapper.toProfile. Writes go through saveProfile and saveAvatarId, which set
 * the store first and the flow second. Register, update, my-pages and refresh save their result
 * only after the request returns. fetchProfile and the list getters return data without caching
 * it.
 */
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
import jp.garvano.uchirepi.data.api.request.users.ProfileRequest
import jp.garvano.uchirepi.extension.api
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import mapper.CookFeedbackMapper
import mapper.toData
import mapper.toDomain
import retrofit2.HttpException
import app.mypages.model.MyPages
import app.repository.UserStore

/**
 * The two flows below read the store once, at construction, so values saved in an earlier session
 * become their starting values.
 */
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
     * Seeded from the stored profile when the repository is built; after that it changes only
     * through saveProfile, so writing keyValueStore.profile directly would not reach this flow.
     */
    val profileFlow: MutableStateFlow<Profile?> = MutableStateFlow(keyValueStore.profile)
    /**
     * Follows the same seeding and update rule as profileFlow, using saveAvatarId.
     */
    val avatarIdFlow: MutableStateFlow<AvatarId?> = MutableStateFlow(keyValueStore.avatarId)

    /**
     * Null is accepted and means no cached profile; logout passes null to clear both the store and
     * the flow.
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
     * Any failure inside api stops the call before saveProfile, so the cache is left as it
     * was.
     */
    override suspend fun refreshProfile() =
        withContext(dispatcher) {
            val profileResponse = api {
                requestProfileBlock()
            }
            // Mapping runs before saving, so an exception thrown by the mapper also leaves the
            // cache untouched.
            val profile = CookFeedbackMapper.toProfile(response = profileResponse)
            saveProfile(profile)
        }

    /**
     * Reads the flow rather than the store; because saveProfile writes both, this equals
     * keyValueStore.profile after any save.
     */
    override fun cachedProfile(): Profile? {
        return profileFlow.value
    }

    /**
     * Returns the avatar id flow object itself as a MutableStateFlow; a value set through it
     * reaches collectors but not keyValueStore.
     */
    override fun profileFlow(): MutableStateFlow<AvatarId?> = avatarIdFlow

    /**
     * Only the logged-in flag is reset; the cached profile and avatar id stay in the store and in
     * their flows. Use logout to drop those.
     */
    override fun clearUserCache() {
        keyValueStore.isVisibleFamilyRelationAdvice = false
    }

    override suspend fun deleteUser() {
        withContext(dispatcher) {
            api {
                // Retrofit's Response does not throw on a non-2xx status, so isSuccessful is
                // checked and an HttpException is raised for api to see. The cached profile and
                // avatar id are not cleared here.
                usersApi.deleteUser().also { if (!it.isSuccessful) throw HttpException(it) }
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        // Reads the same flag that clearUserCache sets to false; nothing in this class sets it to
        // true.
        return keyValueStore.isVisibleFamilyRelationAdvice
    }

    override suspend fun logout() {
        // The avatar id is cleared before the profile. isLoggedIn's flag is not touched, so it
        // keeps whatever value it held.
        saveAvatarId(avatarId = null)
        saveProfile(profile = null)
    }

    override suspend fun registerUser(
        avatar: Avatar,
        name: String,
        groupType: GroupType,
        gender: Gender,
        occupationId: Int,
        birthYear: String,
        prefectureId: Int,
        housemate: jp.garvano.uchirepi.data.api.entity.users.Housemate,
    ) = withContext(dispatcher) {
        // The mapped response is cached only after the request succeeds; if api throws,
        // neither the avatar id nor the profile is changed.
        val profile = api {
            // The avatar and the enums are converted with toData, while housemate is sent as the
            // data-layer type it already is.
            usersApi.registerProfile(
                ProfileRequest(
                    avatar_id = avatar.toData(),
                    gender_id = gender.toData(),
                    group_type = groupType.toData(),
                    name = name,
                    birth_year = birthYear,
                    prefecture_id = prefectureId,
                    occupation_id = occupationId,
                    housemate = housemate,
                ),
            )
        }.let { response ->
            CookFeedbackMapper.toProfile(response = response)
        }
        // The avatar id comes from the argument, not from the response.
        saveAvatarId(avatarId = avatar.id)
        saveProfile(profile = profile)
    }

    override suspend fun updateProfile(
        avatarId: Int,
        birthYear: String,
        gender: Int,
        groupType: GroupType,
        housemate: Housemate,
        name: String,
        occupationId: Int,
        prefectureId: Int,
    ) = withContext(dispatcher) {
        // Same ordering as registerUser: cache only after a successful response, with the
        // avatar id taken from the argument.
        val profile = api {
            usersApi.editProfile(
                ProfileRequest(
                    avatar_id = avatarId,
                    group_type = groupType.toData(),
                    housemate = housemate.toData(),
                    birth_year = birthYear,
                    name = name,
                    prefecture_id = prefectureId,
                    occupation_id = occupationId,
                    gender_id = gender,
                ),
            )
        }.let { response ->
            CookFeedbackMapper.toProfile(response = response)
        }
        // The raw Int is wrapped, e.g. an avatarId of 3 is stored as AvatarId(3), matching the
        // avatar_id that was sent.
        saveAvatarId(avatarId = AvatarId(avatarId))
        saveProfile(profile = profile)
    }

    /**
     * Unlike refreshProfile, the mapped profile is returned and not saved, so profileFlow and the
     * store keep their earlier value.
     */
    override suspend fun fetchProfile(): Profile {
        return withContext(dispatcher) {
            api {
                requestProfileForEditBlock()
            }.let { response ->
                CookFeedbackMapper.toProfile(response = response)
            }
        }
    }

    override suspend fun getMyPages(): MyPages {
        return withContext(dispatcher) {
            val myPage = api { getMyPagesRequest(usersApi) }
            // Both cached values are overwritten from the page response before it is returned, so
            // loading the page also updates observers of both flows.
            saveAvatarId(avatarId = myPage.avatarId)
            saveProfile(profile = myPage.profile)
            myPage
        }
    }

    override suspend fun getSmartReceiptCooperation(): SmartReceiptCooperationStatus {
        return withContext(dispatcher) {
            api { usersApi.getSmartReceiptCooperation() }.cooperate_status.toDomain()
        }
    }

    override suspend fun fetchUnreadCount(): Int {
        return withContext(dispatcher) {
            // The result is the id field of the getMyProfileId response, passed through unchanged.
            val response = api { usersApi.getMyProfileId() }
            response.id
        }
    }

    override suspend fun fetchAccountStatus(): AccountStatus {
        return withContext(dispatcher) {
            val response = api { usersApi.getProfileStatus() }
            return@withContext response.account_status.toDomain()
        }
    }

    /**
     * This getter and the three below return whatever their request helpers produce inside api,
     * and they cache nothing.
     */
    override suspend fun getAvatars(): List<Avatar> {
        return withContext(dispatcher) {
            api {
                getAvatarsRequest(avatarApi)
            }
        }
    }

    override suspend fun getHousemates(): List<HousemateCheckBox> {
        return withContext(dispatcher) {
            api {
                getHousematesRequest(housemateApi)
            }
        }
    }

    override suspend fun getPrefectures(): List<Prefecture> {
        return withContext(dispatcher) {
            api {
                getPrefecturesBlock()
            }
        }
    }

    override suspend fun getOccupations(): List<Occupation> {
        return withContext(dispatcher) {
            api {
                getOccupationsRequest(occupationApi)
            }
        }
    }

    /**
     * Hands out the profile flow itself. Its value follows saveProfile, and it also changes if a
     * caller sets it directly, which does not update keyValueStore.
     */
    override fun sessionFlow(): MutableStateFlow<Profile?> {
        return profileFlow
    }
}
