/*
 * Builds a fixed graph of providers from one ModuleSource. Three ModuleFactory instances pick
 * module values by an int code. Four FeatureFactory instances share the same two providers and the
 * same ModuleFactory, and they produce the feature types. Everything is created eagerly in the
 * constructor and exposed through public fields.
 */
package app.di2;

import android.view.LayoutInflater;

import inject.Provider;
import lazy.LazyProvider;
import ui.ViewFactory;
import feature.Controller;
import feature.FeatureFactory;
import feature.Interactor;
import feature.Navigator2;
import feature.Presenter;
import modules.ModuleFactory;
import modules.ModuleSource;

public final class AppComponent {
    public Provider<ViewFactory> contextProvider;
    public Provider<LayoutInflater> layoutInflaterProvider;
    public ModuleFactory moduleHolder;
    public Provider<Presenter> presenterProvider;
    public Provider<Navigator2> navigatorProvider;
    public Provider<Interactor> interactorProvider;
    public Provider<Controller> controllerProvider;

    public AppComponent(ModuleSource moduleSource) {
        // These three fields must be assigned first, because the FeatureFactory constructors below
        // read them, and until then the fields are still null.
        contextProvider = LazyProvider.of(new ModuleFactory(moduleSource,0));
        layoutInflaterProvider = LazyProvider.of(new ModuleFactory(moduleSource,2));
        // Unlike the two fields above it, this ModuleFactory is stored bare rather than wrapped by
        // LazyProvider.of.
        moduleHolder = new ModuleFactory(moduleSource,1);
        // 最後の引数で FeatureFactory が生成する種類を選ぶ
        presenterProvider = LazyProvider.of(new FeatureFactory(contextProvider,layoutInflaterProvider,moduleHolder,2));
        navigatorProvider = LazyProvider.of(new FeatureFactory(contextProvider,layoutInflaterProvider,moduleHolder,3));
        interactorProvider = LazyProvider.of(new FeatureFactory(contextProvider,layoutInflaterProvider,moduleHolder,0));
        controllerProvider = LazyProvider.of(new FeatureFactory(contextProvider,layoutInflaterProvider,moduleHolder,1));
    }

}
