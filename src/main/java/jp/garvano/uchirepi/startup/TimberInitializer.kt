/*
 * Plants a LogTree into Timber at app startup through AndroidX App Startup, with no other
 * initializers required first.
 */
package jp.garvano.uchirepi.startup

import android.content.Context
import androidx.startup.Initializer
import logging.LogTree
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context) {
        // Timber
        Timber.plant(LogTree())
    }
}
