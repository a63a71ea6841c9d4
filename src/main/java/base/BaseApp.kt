/*
 * Built on first access, the graph is one per Application instance.
 */
package base

import android.app.Application
import app.di.ApplicationComponent
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import app.common.DateTimeRepository
import jp.garvano.uchirepi.UchirepiApplication

/** Builds the app's graph once and injects the Application before its onCreate goes on. */
abstract class BaseApp : Application(), GeneratedComponentManager<ApplicationComponent> {
    private val component by lazy {
        // The two DateTimeRepository arguments are separate instances.
        ApplicationComponent(ApplicationContextModule(this), DateTimeRepository(), DateTimeRepository())
    }

    override fun generatedComponent(): ApplicationComponent = component

    override fun onCreate() {
        // The cast throws unless the subclass is an UchirepiApplication.
        component.injectApplication(this as UchirepiApplication)
        super.onCreate()
    }
}
