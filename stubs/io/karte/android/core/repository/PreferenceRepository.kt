// Stand-in for the KARTE SDK's Repository and PreferenceRepository (its SharedPreferences store).
package io.karte.android.core.repository

import android.content.Context

interface Repository {
    fun <T> get(key: String, default: T): T
}

class PreferenceRepository(context: Context, appKey: String, namespace: String) : Repository {
    private val prefs = context.getSharedPreferences("io.karte.android.Tracker.Data_$namespace$appKey", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, default: T): T = prefs.all[key] as T? ?: default
}
