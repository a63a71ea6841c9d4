/*
 * Sends analytics: it identifies the user, sets user properties and logs events, optionally with
 * typed fields. Screen views are logged either by name or as an AnalyticsScreen, and install
 * attribution data comes as string-keyed fields.
 */
package app.analytics.karte

import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen

/**
 * 分析イベントの送信
 */
interface AnalyticsService {
    fun setUserId(id: String)

    fun logEvent(key: AnalyticsEventKey)

    fun logScreenView(screenName: String, screenClass: String?, label: String?)

    fun setUserProperty(key: AnalyticsPropertyKey, value: Any)

    fun logScreen(screen: AnalyticsScreen)

    fun logEventWithFields(key: AnalyticsEventKey, fields: Map<AnalyticsEventField, Any?>)

    fun logAppsFlyerInstall(fields: Map<String, Any?>)
}
