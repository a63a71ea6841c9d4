/*
 * Gives every activity lifecycle callback an empty body, so subclasses override only the ones they
 * need.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) = Unit

    /**
     * Declared final, as is onActivitySaveInstanceState, so subclasses cannot react to these two
     * events.
     */
    final override fun onActivityDestroyed(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityResumed(activity: Activity) = Unit
}
