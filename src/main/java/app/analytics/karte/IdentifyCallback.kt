/*
 * Completion callback for a KARTE identify call that logs an error naming the user ID only when
 * the call fails.
 */
package app.analytics.karte

import logging.Logger
import io.karte.android.tracking.TrackCompletion

/**
 * コールバック
 *
 * @property id ユーザーID
 */
class IdentifyCallback(private val id: String) : TrackCompletion {
    override fun onComplete(success: Boolean) {
        if (!success) {
            Logger.error("KARTE: Tracker.identify($id) failed.")
        }
    }
}
