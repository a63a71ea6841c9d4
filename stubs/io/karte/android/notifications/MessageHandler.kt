// Stand-in for the KARTE SDK's notifications module (MessageHandler, Notifications): it tells a
// KARTE push by its krt_* flags; nothing is shown or registered, since KARTE can't be reached offline.
package io.karte.android.notifications

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

object MessageHandler {
    @JvmStatic
    fun handleMessage(context: Context, message: RemoteMessage): Boolean =
        message.data["krt_push_notification"] == "true" || message.data["krt_mass_push_notification"] == "true"
}

object Notifications {
    @JvmStatic
    fun registerFCMToken(token: String) = Unit
}
