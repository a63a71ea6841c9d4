/*
 * Registers this device's FCM token with a POST and disables it with a PUT to a separate path.
 * Both calls send the same FcmTokenRequest body.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import jp.garvano.uchirepi.data.api.request.fcm.FcmTokenRequest
import jp.garvano.uchirepi.data.api.response.fcm.FcmTokenResponse
import app.api.FcmTokenApi

internal interface FcmApiImpl : FcmTokenApi {

    @POST("v1/fcm/android")
    override suspend fun postFcmToken(
        @Body request: FcmTokenRequest
    ): FcmTokenResponse

    @PUT("v1/fcm/android/disable")
    override suspend fun disableFcmToken(
        @Body request: FcmTokenRequest
    )
}
