// Stand-in for firebase-common's FirebaseApp: the default app of the running Application, made on first use.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var default: FirebaseApp? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseApp {
            // Firebase throws until the app is initialized; this stub instead builds the default
            // app from the running Application.
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null)
                as Context? ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
            return default?.takeIf { it.applicationContext === app } ?: FirebaseApp(app).also { default = it }
        }

        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp =
            default?.takeIf { it.applicationContext === context.applicationContext }
                ?: FirebaseApp(context.applicationContext).also { default = it }
    }
}
