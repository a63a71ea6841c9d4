/*
 * A key for an element subtype that carries a cast function and the root key of its base-key
 * chain.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
internal abstract class AbstractCoroutineContextKey<B : CoroutineContext.Element, E : B>(
        baseKey: CoroutineContext.Key<B>,
        private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * The recursion walks nested keys up to the first plain key: for key C based on B, which is
     * based on A, this gives A.
     */
    public val topmostKey: CoroutineContext.Key<*> = if (baseKey is AbstractCoroutineContextKey<*, *>) baseKey.topmostKey else baseKey
}
