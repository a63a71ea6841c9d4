/*
 * A base class for a single coroutine-context element tied to the key given at construction.
 * Lookup, removal and combining all defer to the default behaviour of CoroutineContext.Element.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

public abstract class AbstractCoroutineContextElement(public final override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    /**
     * get and minusKey stay open so subclasses can override them, while plus and fold are final.
     */
    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = @Suppress("UNCHECKED_CAST") super.get(key)
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super.minusKey(key)
    public final override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
    /**
     * Folding visits only this element, so the operation runs exactly once.
     */
    public final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)
}
