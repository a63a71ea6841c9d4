/*
 * A singleton continuation that rejects every use: reading its context or resuming it throws
 * IllegalStateException, and only toString returns normally.
 */
package continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

public object AlreadyCompleteContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = throw IllegalStateException("This continuation is already complete".toString())

    override fun resumeWith(result: Result<Any?>) {
        throw IllegalStateException("This continuation is already complete".toString())
    }

    override fun toString(): String = "This continuation is already complete"
}
