/*
 * Hilt calls savedStateHandle and viewModelLifecycle on this builder, then build(), once for each
 * view model. Each build creates a new ViewModelFactories over the shared parent graphs.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.globals.AppGlobals
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/** Builds the view-model graph for one view model, with that view model's SavedStateHandle. */
class ViewModelProviderModule(
    val appComponent: ApplicationComponent,
    val activityComponent: ActivityRetainedComponent,
) : ViewModelComponentBuilder {
    /**
     * Null until Hilt supplies the handle.
     */
    private var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }

    /**
     * The lifecycle is dropped; build passes a new AppGlobals instead.
     */
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    /**
     * checkNotNull throws IllegalStateException if build runs before savedStateHandle.
     */
    override fun build(): ViewModelComponent =
        ViewModelFactories(appComponent, activityComponent, AppGlobals(), checkNotNull(savedStateHandle))
}
