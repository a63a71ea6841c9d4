/*
 * Pings the server with a GET to v1/ping and decodes the reply as PingResponse.
 */
package jp.garvano.uchirepi.data.api.impl

import retrofit2.http.GET
import jp.garvano.uchirepi.data.api.response.health.PingResponse
import app.api.PingApi

internal interface HealthApiImpl : PingApi {

    @GET("v1/ping")
    override suspend fun getPing(): PingResponse
}
