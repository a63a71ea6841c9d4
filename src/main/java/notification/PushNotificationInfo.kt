/*
 * Reads KARTE push fields from the Intent's string extras once, when the object is built, and
 * stores them in properties. clearExtras removes those same keys from the Intent, but the values
 * already read here stay as they are.
 */
package notification

import android.content.Intent
import io.karte.android.notifications.internal.wrapper.EventType
import io.karte.android.tracking.valuesOf

// プッシュ通知で受け取ったBundleの情報をラップするためのクラス
class PushNotificationInfo(val intent: Intent) {

    val pushNotificationId: String? = intent.getStringExtra("krt_push_notification")

    val massPushNotificationId: String? = intent.getStringExtra("krt_mass_push_notification")

    // KARTEのプッシュ通知かどうかの値を返す
    // krt_push_notification もしくは krt_mass_push_notification のいずれかが取得できれば true
    val isKartePush: Boolean
        get() = pushNotificationId != null || massPushNotificationId != null

    /**
     * This is null when no EventType value equals the event name extra.
     */
    val eventType: EventType? =
            EventType
                    .values()
                    .find { it.value == intent.getStringExtra("krt_event_name") }

    val eventValues: Map<String, Any?> =
            valuesOf(intent.getStringExtra("krt_event_values"))

    val campaignId: String? = intent.getStringExtra("krt_campaign_id")

    val shortenId: String? = intent.getStringExtra("krt_shorten_id")

    /**
     * This is stricter than isKartePush: it is true only when the extra holds exactly "true", not
     * just any non-null string.
     */
    val isPushFlag: Boolean
        get() = "true" == pushNotificationId

    val isMassPushFlag: Boolean
        get() = "true" == massPushNotificationId

    // KARTEの通知で使用している Intent の情報を削除する
    fun clearExtras() {
        // Removes the same six keys that the properties read from.
        intent.removeExtra("krt_push_notification")
        intent.removeExtra("krt_mass_push_notification")
        intent.removeExtra("krt_event_values")
        intent.removeExtra("krt_campaign_id")
        intent.removeExtra("krt_shorten_id")
        intent.removeExtra("krt_event_name")
    }
}
