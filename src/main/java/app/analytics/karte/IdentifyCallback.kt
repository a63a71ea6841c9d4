package app.analytics.karte

import logging.Logger
import tracking.TrackingCallback

/**
 * コールバック
 *
 * @property id ユーザーID
 */
class IdentifyCallback(private val id: String) : TrackingCallback {
    /**
     * Only failures are logged; the id appears in the log text.
     */
    override fun onComplete(success: Boolean) {
        if (!success) {
            Logger.error("KARTE: Tracker.identify($id) failed.")
        }
    }
}
