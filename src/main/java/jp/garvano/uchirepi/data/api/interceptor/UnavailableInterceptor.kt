/*
 * On a 503 from any URL but the ping URL, tries to read a maintenance payload from the body, opens
 * the maintenance screen if it parses, then resends the request and returns that second response.
 */
package jp.garvano.uchirepi.data.api.interceptor

import jp.garvano.uchirepi.data.api.response.maintenance.MaintenanceResponse
import jp.garvano.uchirepi.domain.entity.maintenance.Maintenance
import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response

class UnavailableInterceptor(
  private val navigator: Navigator,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    var response: Response = chain.proceed(request)
    if (response.code == 503 && request.url.toString() != System.getProperty("uchirepi.api.pingUrl", "https://api.sample-host.example/v1/ping")) {
      // The body is read into a string before closing, because the first response must be closed
      // before the chain proceeds again.
      val content = response.body?.string()
      response.close()
      // A null body, unparsable JSON or missing maintenance field skips navigation, but the retry
      // still runs.
      content?.let { c ->
        runCatching { Json.decodeFromString(MaintenanceResponse.serializer(), c) }.getOrNull()?.maintenance?.let { it ->
          Maintenance(it.message)
        }?.run {
          runBlocking { navigator.Error().navigateToMaintenance(this@run) }
        }
      }
      // The request is sent once more after the maintenance screen has been shown.
      response = chain.proceed(request)
    }
    return response
  }
}
