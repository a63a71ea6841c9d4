package lifecycle

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleCallbackObserver(
    private val onCreate: (() -> Unit)?,
    private val onStart: (() -> Unit)?,
    private val onResume: (() -> Unit)?,
    private val onPause: (() -> Unit)?,
    private val onStop: (() -> Unit)?,
    private val onDestroy: (() -> Unit)?,
    private val onAny: (() -> Unit)?,
    private val onEvent: State<(Lifecycle.Event) -> Unit>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate?.invoke()
            Lifecycle.Event.ON_START -> onStart?.invoke()
            Lifecycle.Event.ON_RESUME -> onResume?.invoke()
            Lifecycle.Event.ON_PAUSE -> onPause?.invoke()
            Lifecycle.Event.ON_STOP -> onStop?.invoke()
            Lifecycle.Event.ON_DESTROY -> onDestroy?.invoke()
            Lifecycle.Event.ON_ANY -> onAny?.invoke()
        }
        onEvent.value(event)
    }
}
