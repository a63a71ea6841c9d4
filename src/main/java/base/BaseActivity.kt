/*
 * Each activity instance builds its own graph on first use, and that graph injects the activity in
 * onCreate and supplies its view models.
 */
package base

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelModule
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import jp.garvano.uchirepi.ui.MainActivity

/** Builds the activity's graph from the app's, injects the activity and gives its view models from that graph. */
abstract class BaseActivity : ComponentActivity(), GeneratedComponentManager<ViewModelModule> {
    /**
     * Throws ClassCastException unless the Application extends BaseApp.
     */
    private val component by lazy {
        (application as BaseApp).generatedComponent().activityComponentBuilder().build()
    }

    override fun generatedComponent(): ViewModelModule = component

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Injecting before super.onCreate sets fields before restored fragments or view models can
        // use them; the cast requires a MainActivity.
        component.injectActivity(this as MainActivity)
        super.onCreate(savedInstanceState)
    }

    /**
     * Hilt's factory serves the view models this graph knows and leaves the others to the default
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
