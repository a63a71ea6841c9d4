/*
 * Plugin that tracks the foreground activity and refreshes token registration whenever an activity
 * resumes. install must run first. It publishes the static instance, reads NotificationsConfig and
 * registers for lifecycle callbacks. It then creates the TokenRegistrar and registers the
 * registrar, SDK state and event store with AppContainer.
 */
package app.notifications

import android.app.Activity
import app.lifecycle.ActivityCallbacksAdapter
import io.karte.android.notifications.internal.TokenRegistrar
import java.lang.ref.WeakReference
import app.core.AppContainer
import app.plugin.Plugin
import logging.Logger
import app.state.SdkState
import app.events.EventStore

internal class NotificationsPlugin : ActivityCallbacksAdapter(), Plugin {
  private lateinit var app: AppContainer
  override val name = "notifications"
  override val version = "2.10.0"
  override val isEnabled = true
  private lateinit var config: NotificationsConfig
  private val sdkState = SdkState
  private val eventStore = EventStore()
  /**
   * Held weakly so a paused activity can still be collected; it is cleared on pause and set again
   * on resume.
   */
  private var currentActivity: WeakReference<Activity>? = null
  private lateinit var registrar: TokenRegistrar

  override fun install(app: AppContainer) {
    instance = this
    this.app = app
    config = app.getService(NotificationsConfig::class.java)
    app.application.registerActivityLifecycleCallbacks(this)
    registrar = TokenRegistrar(app.application)
    AppContainer.register(registrar)
    AppContainer.register(sdkState)
    AppContainer.register(eventStore)
  }

  override fun onActivityPaused(activity: Activity) {
    currentActivity = null
  }

  override fun onActivityResumed(activity: Activity) {
    Logger.debug("Karte.Notifications", "onActivityResumed $activity")
    // Skips the refresh until install has assigned config; registrar is assigned later in that
    // same call.
    if (::config.isInitialized) {
      registrar.refresh(null)
    }
    currentActivity = WeakReference(activity)
  }

  companion object {
    var instance: NotificationsPlugin? = null
  }
}
