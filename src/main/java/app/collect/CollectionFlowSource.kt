/*
 * Adapts a collection to FlowSource; asFlow is final, so subclasses cannot replace it.
 */
package app.collect

import app.source.FlowSource

internal open class CollectionFlowSource<T>(private val collection: Collection<T>) : FlowSource<T> {
  final override fun asFlow() = collection.s()
}
