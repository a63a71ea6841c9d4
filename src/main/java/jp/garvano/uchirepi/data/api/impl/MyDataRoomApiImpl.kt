/*
 * Requests the My-Data-Room URL through a GET to the pre-auth path. The result arrives as
 * MyDataRoomUrlResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.my_data_room.MyDataRoomUrlResponse
import app.api.MyDataRoomApi

internal interface MyDataRoomApiImpl : MyDataRoomApi {

    /**
     * My-Data-Room用URLの取得
     */
    @GET("v1/my-data-room/pre-auth")
    override suspend fun getPreAuth(): MyDataRoomUrlResponse
}
