/*
 * Builds the Retrofit instance used for API calls. It combines an OkHttp client with six
 * interceptors and 30-second connect and read timeouts, kotlinx.serialization JSON conversion, and
 * ApiCallAdapterFactory. The constructor dependencies are passed into the interceptors. Each call
 * to createRetrofit builds a new client and Retrofit.
 */
package jp.garvano.uchirepi.data.api.factory

import adapter.ApiCallAdapterFactory
import app.analytics.karte.AnalyticsService
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import jp.garvano.uchirepi.data.api.interceptor.AuthorizationHeaderInterceptor
import jp.garvano.uchirepi.data.api.interceptor.NotAcceptableInterceptor
import jp.garvano.uchirepi.data.api.interceptor.UnauthorizedInterceptor
import jp.garvano.uchirepi.data.api.interceptor.UnavailableInterceptor
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import network.AnalyticsInterceptor
import network.RequestInterceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitProvider(
  private val authorizationHeaderInterceptor: AuthorizationHeaderInterceptor,
  private val mainViewMessenger: MessengerEventSender,
  private val analyticsService: AnalyticsService,
  private val navigator: Navigator,
) {
  @OptIn(ExperimentalSerializationApi::class)
  fun createRetrofit(): Retrofit {
    val contentType = "application/json".toMediaType()
    // ignoreUnknownKeys lets a response carry fields that the entity classes do not declare
    // without failing decoding.
    val format = Json {
      ignoreUnknownKeys = true
    }

    // OkHttp runs application interceptors in the order they are added, so reordering them changes
    // which one sees the request first and the response last.
    val client = OkHttpClient.Builder().apply {
      addInterceptor(RequestInterceptor())
      addInterceptor(authorizationHeaderInterceptor)
      addInterceptor(UnauthorizedInterceptor(mainViewMessenger))
      addInterceptor(NotAcceptableInterceptor(navigator))
      addInterceptor(UnavailableInterceptor(navigator))
      addInterceptor(AnalyticsInterceptor(analyticsService))
      connectTimeout(CONNECT_TIMEOUT.first, CONNECT_TIMEOUT.second)
      readTimeout(READ_TIMEOUT.first, READ_TIMEOUT.second)
    }.build()

    // The uchirepi.api.baseUrl system property overrides the base URL, and Retrofit requires that
    // URL to end with a slash.
    val retrofit: Retrofit = Retrofit.Builder()
      .baseUrl(System.getProperty("uchirepi.api.baseUrl", "https://api.service.example/"))
      .client(client)
      .addConverterFactory(format.asConverterFactory(contentType))
      .addCallAdapterFactory(ApiCallAdapterFactory())
      .build()

    return retrofit
  }

  companion object {
    private val CONNECT_TIMEOUT = 30L to TimeUnit.SECONDS
    private val READ_TIMEOUT = 30L to TimeUnit.SECONDS
  }
}
