/*
 * Completion callback for a KARTE attribute call that keeps the property key and value it was
 * built with, so a failed call can be logged with them; success is silent.
 */
package app.analytics.karte

import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsPropertyKey
import logging.Logger
import io.karte.android.tracking.TrackCompletion

/**
 * 分析プロパティコールバック
 *
 * @property key 分析プロパティ
 * @property value 値
 */
class AnalyticsPropertyCallback(
    private val key: AnalyticsPropertyKey,
    private val value: Any
) : TrackCompletion {
    override fun onComplete(success: Boolean) {
        if (!success) {
            Logger.error("KARTE: Tracker.attribute(${key.value} to $value) failed.")
        }
    }
}
