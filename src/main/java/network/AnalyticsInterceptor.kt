package network

import app.analytics.karte.AnalyticsService
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Last in the chain; the code gives no API event to record, so each call passes through.
 */
class AnalyticsInterceptor(private val analyticsService: AnalyticsService) : Interceptor {
    /**
     * The request and the response pass through unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
