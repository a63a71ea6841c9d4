package app.di

/** The graph that outlives an activity's configuration changes: it holds no binding of its own. */
class ActivityRetainedComponent
