/*
 * Rebuilds a NestedScrollLayoutState in the given scope from a saved list read as [offset,
 * maxOffset].
 */
package jp.garvano.uchirepi.ui.widget

import kotlinx.coroutines.CoroutineScope

internal class RestoreNestedScrollLayoutState(private val scope: CoroutineScope) :
    (List<Any?>) -> NestedScrollLayoutState {
    override fun invoke(saved: List<Any?>): NestedScrollLayoutState {
        return NestedScrollLayoutState(scope, saved[0] as Float, saved[1] as Float)
    }
}
