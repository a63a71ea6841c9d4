/*
 * Bridges an activity graph to Hilt's default view-model factory. The three overrides forward
 * Hilt's entry-point getters to abstract methods that a subclass implements, and injectActivity
 * fills MainActivity's fields from the same graph.
 */
package app.di

import com.google.common.collect.ImmutableSet
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import jp.garvano.uchirepi.ui.MainActivity

/**
 * An activity's graph, as Hilt's view-model factories ask for it: `viewModels()` and
 * `hiltViewModel()` both reach the view models of [ViewModelFactories] through it.
 */
abstract class ActivityModuleBase :
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {
    /**
     * Class names that Hilt matches against requested view models to decide which ones this graph
     * creates.
     */
    abstract fun viewModelClassNames(): ImmutableSet<String>
    abstract fun createViewModelModule(): ViewModelProviderModule
    abstract fun createFactory(): DefaultViewModelFactories.InternalFactoryFactory
    abstract fun injectActivity(activity: MainActivity)

    override fun getViewModelKeys(): Set<String> = viewModelClassNames()
    /**
     * ViewModelProviderModule is itself a ViewModelComponentBuilder, so it is returned as is.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = createViewModelModule()
    override fun getHiltInternalFactoryFactory() = createFactory()
}
