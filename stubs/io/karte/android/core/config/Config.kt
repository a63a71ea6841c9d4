// Stand-in for the KARTE SDK's Config (SDK settings).
package io.karte.android.core.config

open class Config protected constructor(appKey: String?) {
    var appKey: String = appKey ?: ""
    var apiKey: String = ""
    val isDryRun: Boolean = false

    companion object {
        @JvmStatic
        fun build() = Config(null)
    }
}
