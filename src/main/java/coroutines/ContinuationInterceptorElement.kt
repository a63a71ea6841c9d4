/*
 * Defines a context element that intercepts continuations. Contexts look it up by its companion
 * key, and it can wrap a continuation or release one.
 */
package coroutines

import dispatch.InterceptedContinuation
import kotlin.coroutines.CoroutineContext

internal interface ContinuationInterceptorElement : CoroutineContext.Element {
    public companion object KeyHolder : CoroutineContext.Key<ContinuationInterceptorElement>

    fun interceptContinuation(continuation: Continuation<Any?>): InterceptedContinuation

    fun releaseContinuation(continuation: Continuation<*>)
}
