/*
 * Forwards the app's log calls to Timber, with or without a tag. error(Throwable), logError and e
 * all make the same Timber.e call.
 */
package logging

import timber.log.Timber

/** The app's log calls, handed on to Timber. */
object Logger {
    /**
     * instance returns the object itself, so Logger.instance and Logger are one and the same.
     */
    val instance: Logger get() = this

    fun error(t: Throwable) = Timber.e(t)
    fun error(message: String) = Timber.e(message)
    /**
     * t may be null; then only the message is logged under the tag.
     */
    fun error(tag: String, message: String, t: Throwable?) = Timber.tag(tag).e(t, message)
    fun logError(t: Throwable) = Timber.e(t)
    fun e(t: Throwable) = Timber.e(t)
    fun warn(tag: String, message: String) = Timber.tag(tag).w(message)
    fun info(tag: String, message: String) = Timber.tag(tag).i(message)
    fun debug(tag: String, message: String) = Timber.tag(tag).d(message)
    /**
     * log writes at warning level, not error, even though it takes a Throwable.
     */
    fun log(tag: String, message: String, t: Throwable?) = Timber.tag(tag).w(t, message)
}
