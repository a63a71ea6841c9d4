/*
 * Adds a bearer Authorization header to each request when the token store yields a token; with no
 * token the request goes out unchanged.
 */
package jp.garvano.uchirepi.data.api.interceptor

import auth.AuthTokenStore
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor

class AuthorizationHeaderInterceptor(private val auth: AuthTokenStore) : Interceptor {
  override fun intercept(chain: Interceptor.Chain) =
    runBlocking {
      val request =
        chain.request().newBuilder().apply {
          val token = auth.getToken()
          if (token != null) {
            addHeader("Authorization", "Bearer $token")
          }
        }
      chain.proceed(request.build())
    }
}
