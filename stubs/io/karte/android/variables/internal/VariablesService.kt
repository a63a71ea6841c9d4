// Stand-in for the KARTE SDK's Variables module: variables come from KARTE's servers, so offline
// none is ever loaded and the service stays unset.
package io.karte.android.variables.internal

import io.karte.android.core.repository.Repository
import io.karte.android.tracking.Event

class VariablesService private constructor(val repository: Repository) {
    companion object {
        var self: VariablesService? = null
            private set
    }
}

class FetchVariablesEvent : Event("_fetch_variables")
