// Stand-in for firebase-messaging: no push channel offline; the token is a fixed local one.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    /**
     * Always the same fixed token, whereas Firebase issues a per-installation token from its
     * servers.
     */
    val token: Task<String> get() = Tasks.forResult("stub-fcm-token")

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) = Unit

    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String> get() = bundle.keySet().associateWith { bundle.getString(it).orEmpty() }
}
