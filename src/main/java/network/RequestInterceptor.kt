/*
 * Adds an Accept: application/json header to every request before passing it on.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 全リクエスト共通の設定。応答は JSON で受け取る。
 */
class RequestInterceptor : Interceptor {
    /**
     * header replaces any Accept value the request already carried.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
