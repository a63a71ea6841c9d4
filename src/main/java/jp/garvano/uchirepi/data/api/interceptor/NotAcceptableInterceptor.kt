/*
 * Watches responses for status 406 and sends the app to the force-update screen, returning the
 * response unchanged either way.
 */
package jp.garvano.uchirepi.data.api.interceptor

import jp.garvano.uchirepi.ui.navigation.Navigator
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class NotAcceptableInterceptor(private val navigator: Navigator) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val response = chain.proceed(chain.request())
    if (response.code == 406) {
      // Blocks the network thread until the navigation call returns.
      runBlocking { navigator.Error().navigateToForceUpdate() }
    }
    return response
  }
}
