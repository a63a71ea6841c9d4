/*
 * Forwards every analytics call to both Karte's Tracker and Firebase Analytics, adapting each
 * payload to what the two accept. Karte receives raw values and maps, while Firebase receives
 * Bundles or strings. User properties are flattened to strings for Firebase, and event fields pass
 * through the toBundle extension, which drops types it cannot store.
 */
package jp.garvano.uchirepi.service

import app.analytics.karte.AnalyticsPropertyCallback
import app.analytics.karte.AnalyticsService
import app.analytics.karte.IdentifyCallback
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import io.karte.android.tracking.Tracker
import java.util.Date
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen

/**
 * AnalyticsService の実装クラス。
 * Firebase Analytics と Karte のトラッキング処理を担当する。
 */
class AnalyticsServiceImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
) : AnalyticsService {
    override fun setUserId(id: String) {
        val callback = IdentifyCallback(id)
        Tracker.identify(id, null, callback)

        // Inside with, the innermost receiver wins, so this calls FirebaseAnalytics.setUserId
        // rather than recursing into this class's own setUserId.
        with(firebaseAnalytics) {
            setUserId(id)
        }
    }

    override fun logEvent(key: AnalyticsEventKey) {
        val eventName = key.value
        Tracker.track(eventName)
        with(firebaseAnalytics) {
            logEvent(eventName, Bundle())
        }
    }

    /**
     * The label reaches only Karte, and screenClass reaches only Firebase.
     */
    override fun logScreenView(screenName: String, screenClass: String?, label: String?) {
        Tracker.view(screenName, label)

        with(firebaseAnalytics) {
            logEvent(
                "screen_view",
                bundleOf(
                    "screen_name" to screenName,
                    "screen_class" to screenClass,
                ),
            )
        }
    }

    override fun setUserProperty(key: AnalyticsPropertyKey, value: Any) {
        val callback = AnalyticsPropertyCallback(key, value)
        val propName = key.value
        val map = mapOf(propName to value)
        Tracker.attribute(map, callback)

        // Karte already got the raw value above; for Firebase it is flattened. For example, a Date
        // becomes its epoch milliseconds and mapOf("a" to 1, "b" to 2) becomes "a:1,b:2", while
        // any other type returns early so Firebase gets nothing.
        val strValue = when (value) {
            is String, is Byte, is Short, is Int, is Long, is Double, is Float, is Boolean -> value.toString()
            is Date -> value.time.toString()
            is Map<*, *> -> value.map { "${it.key}:${it.value}" }.joinToString(",")
            is List<*> -> value.joinToString(",")
            else -> return
        }

        with(firebaseAnalytics) {
            setUserProperty(propName, strValue)
        }
    }

    override fun logScreen(screen: AnalyticsScreen) {
        val screenName = screen.screenName
        Tracker.view(screenName, screen.label)

        with(firebaseAnalytics) {
            logEvent(
                "screen_view",
                bundleOf(
                    "screen_name" to screen.screenName,
                    "screen_class" to screen.className,
                ),
            )
        }
    }

    override fun logEventWithFields(key: AnalyticsEventKey, fields: Map<AnalyticsEventField, Any?>) {
        val eventName = key.value
        // Karte gets every field, null included, under its string key, while Firebase only gets
        // what toBundle can store.
        val fieldMap = fields.mapKeys { it.key.value }
        Tracker.track(eventName, fieldMap)

        val bundle = fields.toBundle()
        with(firebaseAnalytics) {
            logEvent(eventName, bundle)
        }
    }

    override fun logAppsFlyerInstall(fields: Map<String, Any?>) {
        Tracker.track("_appsflyer_install", fields)
        with(firebaseAnalytics) {
            // Firebase values are stringified, so a null value becomes the text "null".
            logEvent(
                "appsflyer_install",
                bundleOf(*fields.map { it.key to it.value.toString() }.toTypedArray()),
            )
        }
    }
}

private fun Map<AnalyticsEventField, Any?>.toBundle(): Bundle {
    val bundle = Bundle()
    // Keys are converted first, so two fields with the same value string collapse to the last one;
    // values of types not listed, such as Long or null, are skipped.
    for ((key, value) in mapKeys { it.key.value }) {
        when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Boolean -> bundle.putString(key, value.toString())
            is IntArray -> bundle.putString(key, value.joinToString(",") { it.toString() })
            is List<*> -> {
                // 先頭要素が Int か String のリストだけを文字列にする
                val first = value.firstOrNull()
                // An empty list has no first element and is skipped; only the first element's type
                // is checked, so [1, "x"] is still written as "1,x".
                if (first is Int || first is String) {
                    bundle.putString(key, value.joinToString(",") { it.toString() })
                }
            }
        }
    }
    return bundle
}
