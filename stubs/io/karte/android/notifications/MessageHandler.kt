// Stand-in for the KARTE SDK's notifications module (MessageHandler, Notifications): it tells a
// KARTE push by its krt_* flags and shows it on the app's notification channel; opening it starts
// the app's launcher activity with the message data as extras (its "url" names the screen).
// Nothing is registered, since KARTE can't be reached offline.
package io.karte.android.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage

object MessageHandler {
    @JvmStatic
    fun handleMessage(context: Context, message: RemoteMessage): Boolean {
        val data = message.data
        if (data["krt_push_notification"] != "true" && data["krt_mass_push_notification"] != "true") return false
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .putExtras(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
        val id = data.hashCode()
        val notification = Notification.Builder(context, manager.notificationChannels.firstOrNull()?.id ?: "")
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
        return true
    }
}

object Notifications {
    @JvmStatic
    fun registerFCMToken(token: String) = Unit
}
