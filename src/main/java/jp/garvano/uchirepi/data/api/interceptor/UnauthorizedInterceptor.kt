/*
 * Watches responses for status 401 and reports an expired session to the main view's messenger,
 * then returns the response untouched.
 */
package jp.garvano.uchirepi.data.api.interceptor

import jp.garvano.uchirepi.ui.messenger.MainViewMessengerEvent
import jp.garvano.uchirepi.ui.messenger.MessengerEventSender
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class UnauthorizedInterceptor(private val mainViewMessenger: MessengerEventSender) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val response = chain.proceed(chain.request())
    if (response.code == 401) {
      // The event is sent before the 401 response reaches the caller, blocking this thread
      // meanwhile.
      runBlocking {
        mainViewMessenger.send(MainViewMessengerEvent.SessionExpired)
      }
    }
    return response
  }
}
