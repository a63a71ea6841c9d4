/*
 * Binds lifecycle callbacks to a composable: an observer is added to the owner's lifecycle when
 * the effect starts and removed when it leaves composition or the owner changes.
 */
package jp.garvano.uchirepi.ui.runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.lifecycle2.EventCallbackObserver

@Composable
fun ObserveLifecycleEvent(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (Lifecycle.Event) -> Unit = {},
    onCreate: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onResume: (() -> Unit)? = null,
    onPause: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null,
    onDestroy: (() -> Unit)? = null,
    onAny: (() -> Unit)? = null,
) {
    // Held as State so the observer, created once per owner, always sees the latest onEvent
    // without re-registering.
    val currentOnEvent = rememberUpdatedState(onEvent)

    // A different owner disposes the old observer before registering a new one.
    DisposableEffect(lifecycleOwner) {
        val observer = EventCallbackObserver(
            onCreate = onCreate,
            onStart = onStart,
            onResume = onResume,
            onPause = onPause,
            onStop = onStop,
            onDestroy = onDestroy,
            onAny = onAny,
            currentOnEvent = currentOnEvent
        )

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
