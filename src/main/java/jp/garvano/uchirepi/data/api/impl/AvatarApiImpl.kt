/*
 * Fetches the avatar list with a single parameterless suspend GET to v1/avatars, decoded into
 * AvatarsResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.avatar.AvatarsResponse
import app.api.AvatarApi

internal interface AvatarApiImpl : AvatarApi {

    /**
     * アバター一覧の取得
     */
    @GET("v1/avatars")
    override suspend fun getAvatars(): AvatarsResponse
}
