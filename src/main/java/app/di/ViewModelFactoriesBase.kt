package app.di

import androidx.lifecycle.ViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/** The view-model graph as Hilt's factory reads it: view-model providers keyed by class name. */
abstract class ViewModelFactoriesBase : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Keys are view-model class names.
     */
    abstract fun viewModelFactories(): Map<String, Provider<ViewModel>>

    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = viewModelFactories()
    /**
     * Always empty: no assisted view models, so every view model comes from viewModelFactories.
     */
    override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()
}
