// Stand-in for the KARTE SDK's AppInfo and VisitorId (app info sent with events; the visitor id).
package io.karte.android.tracking

import android.content.Context
import io.karte.android.KarteApp
import io.karte.android.core.config.Config
import io.karte.android.core.repository.Repository
import java.util.UUID
import org.json.JSONObject

class AppInfo(context: Context, repository: Repository, config: Config) {
    val json = JSONObject()

    fun updateModuleInfo() {
        json.put("module_info", JSONObject(KarteApp.self.libraries.filter { it.isPublic }.associate { it.name to it.version }))
    }
}

class VisitorId(repository: Repository) {
    var value: String = UUID.randomUUID().toString()
        private set

    fun renew() {
        value = UUID.randomUUID().toString()
    }
}
