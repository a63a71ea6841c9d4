/*
 * Declares the user endpoints: reading, registering and editing the profile, its status, smart
 * receipt cooperation, my-page data and the user id, plus account deletion. getProfile,
 * registerProfile and editProfile share the v1/users/profiles path, using GET, POST and PUT. The
 * two writes send the same ProfileRequest body and both answer with ProfileResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import jp.garvano.uchirepi.data.api.request.users.ProfileRequest
import jp.garvano.uchirepi.data.api.response.users.MyPagesResponse
import jp.garvano.uchirepi.data.api.response.users.MyProfileIdResponse
import jp.garvano.uchirepi.data.api.response.users.ProfileResponse
import jp.garvano.uchirepi.data.api.response.users.ProfileStatusResponse
import jp.garvano.uchirepi.data.api.response.users.SmartReceiptCooperationStatusResponse
import app.api.UserApi

internal interface UsersApiImpl : UserApi {

    /**
     * プロファイル
     */
    @GET("v1/users/profiles")
    override suspend fun getProfile(): ProfileResponse

    /**
     * Reads the status sub-path under the profiles path that getProfile uses, decoded into its own
     * response type.
     */
    @GET("v1/users/profiles/status")
    override suspend fun getProfileStatus(): ProfileStatusResponse

    /**
     * Returns Response<Unit>, so a non-2xx reply to the delete reaches the caller as a status code
     * rather than a thrown exception.
     */
    @DELETE("v1/users")
    override suspend fun deleteUser(): Response<Unit>

    /**
     * スマートレシート連携状態を取得する
     */
    @GET("v1/users/profiles/smart-receipt-cooperation")
    override suspend fun getSmartReceiptCooperation(): SmartReceiptCooperationStatusResponse

    /**
     * プロフィールを編集する
     */
    @PUT("v1/users/profiles")
    override suspend fun editProfile(
        @Body request: ProfileRequest
    ): ProfileResponse

    /**
     * プロフィールを新規に登録する
     */
    @POST("v1/users/profiles")
    override suspend fun registerProfile(
        @Body request: ProfileRequest
    ): ProfileResponse

    /**
     * マイページ表示用の情報を取得する
     */
    @GET("v1/users/my-pages")
    override suspend fun getMyPages(): MyPagesResponse

    /**
     * idを取得
     */
    @GET("v1/users/id")
    override suspend fun getMyProfileId(): MyProfileIdResponse
}
