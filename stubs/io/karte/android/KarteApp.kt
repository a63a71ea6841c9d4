// Stand-in for the KARTE SDK's KarteApp: holds what the app's setup code puts in it; nothing is
// sent, since KARTE's servers can't be reached offline.
package io.karte.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.karte.android.core.config.Config
import io.karte.android.core.library.Library
import io.karte.android.core.optout.OptOutConfig
import io.karte.android.tracking.AppInfo
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.VisitorId
import io.karte.android.utilities.connectivity.ConnectivityObserver

class KarteApp private constructor() : Application.ActivityLifecycleCallbacks {
    lateinit var application: Application
        internal set
    var config: Config = Config.build()
        internal set
    var appInfo: AppInfo? = null
        internal set
    internal var connectivityObserver: ConnectivityObserver? = null
    internal var tracker: TrackingService? = null
    internal var visitorId: VisitorId? = null
    internal var optOutConfig: OptOutConfig? = null
    internal val libraries: MutableList<Library> = mutableListOf()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        internal val self = KarteApp()

        @JvmStatic
        val visitorId: String
            get() = self.visitorId?.value ?: ""

        @JvmStatic
        fun renewVisitorId() {
            self.visitorId?.renew()
        }
    }
}
