/*
 * Relays each lifecycle event first to the function held in currentOnEvent, then to the matching
 * optional callback, and skips any callback that is null.
 */
package app.lifecycle2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.State

internal class EventCallbackObserver(
    private val onCreate: (() -> Unit)?,
    private val onStart: (() -> Unit)?,
    private val onResume: (() -> Unit)?,
    private val onPause: (() -> Unit)?,
    private val onStop: (() -> Unit)?,
    private val onDestroy: (() -> Unit)?,
    private val onAny: (() -> Unit)?,
    private val currentOnEvent: State<(Lifecycle.Event) -> Unit>
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The State is read on every event, so a function stored in it later is used without
        // registering a new observer.
        currentOnEvent.value.invoke(event)
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate?.invoke()
            Lifecycle.Event.ON_START -> onStart?.invoke()
            Lifecycle.Event.ON_RESUME -> onResume?.invoke()
            Lifecycle.Event.ON_PAUSE -> onPause?.invoke()
            Lifecycle.Event.ON_STOP -> onStop?.invoke()
            Lifecycle.Event.ON_DESTROY -> onDestroy?.invoke()
            Lifecycle.Event.ON_ANY -> onAny?.invoke()
        }
    }
}
