package logging

import timber.log.Timber

/** The tree TimberInitializer plants: every log call goes to Logcat with its class as tag. */
class LogTree : Timber.DebugTree()
