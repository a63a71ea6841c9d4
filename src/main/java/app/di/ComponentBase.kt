package app.di

import jp.garvano.uchirepi.UchirepiApplication

/** The application-wide graph as the Application sees it: it injects the Application and builds the child graphs. */
abstract class ComponentBase {
    abstract fun activityComponentBuilder(): ComponentBuilder
    abstract fun serviceComponentBuilder(): ComponentBuilder
    /**
     * BaseApp calls this before the Application's own onCreate continues.
     */
    abstract fun injectApplication(application: UchirepiApplication)
}
