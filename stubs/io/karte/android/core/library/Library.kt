// Stand-in for the KARTE SDK's Library (a sub-module found through ServiceLoader at setup).
package io.karte.android.core.library

import io.karte.android.KarteApp

interface Library {
    val name: String
    val version: String
    val isPublic: Boolean

    fun configure(app: KarteApp)
}
