package app.di

/** Builds an activity's graph on the shared application graph. */
class ComponentBuilder(val component: ApplicationComponent) {
    /**
     * Each call makes a new ActivityRetainedComponent; only the application graph is shared.
     */
    fun build(): ViewModelModule = ViewModelModule(component, ActivityRetainedComponent())
}
