/*
 * Tests GroupRepositoryImpl.acceptInvitation against canned HTTP answers. An interceptor answers
 * every request with no network at all. Retrofit decodes the answers with kotlinx.serialization
 * and ApiCallAdapterFactory, as the repository's API expects. The tests check two cases: a 409
 * whose body carries an error code becomes a typed failure, and a 200 becomes Success(Unit).
 */
package jp.garvano.uchirepi.data.repository.impl

import adapter.ApiCallAdapterFactory
import jp.garvano.uchirepi.data.api.impl.GroupApiImpl
import jp.garvano.uchirepi.domain.entity.group.GroupId
import jp.garvano.uchirepi.domain.entity.group.GroupInvitationError
import jp.garvano.uchirepi.domain.entity.group.Invitation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.ApiResult
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GroupRepositoryImplTest {

    /** A repository whose server answers every request with [code] and [body]. */
    private fun repository(code: Int, body: String): GroupRepositoryImpl {
        // The interceptor never calls chain.proceed, so no request leaves the process and nothing
        // must listen on localhost. Each call gets the same code and body.
        val client = OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }).build()
        // ignoreUnknownKeys keeps fields in the canned bodies that the API types do not declare
        // from failing decoding.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .build()
        return GroupRepositoryImpl(retrofit.create(GroupApiImpl::class.java), Dispatchers.Unconfined)
    }

    private val invitation = Invitation("code", GroupId(3), "inviter")

    @Test
    fun acceptInvitationMapsTheTypedErrorBody() {
        // The error_code string in the 409 body is expected to come back as
        // GroupInvitationError.ALREADY_JOINED inside a Failure.
        val result = runBlocking { repository(409, """{"error_code":"ALREADY_JOINED"}""").acceptInvitation(invitation) }
        assertEquals(ApiResult.Failure(GroupInvitationError.ALREADY_JOINED), result)
    }

    @Test
    fun acceptInvitationSucceedsOn2xx() {
        // The 2xx body is not surfaced: success carries only Unit.
        val result = runBlocking { repository(200, """{"group_id":3}""").acceptInvitation(invitation) }
        assertEquals(ApiResult.Success(Unit), result)
    }
}
