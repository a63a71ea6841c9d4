/*
 * Declares checkFrame, which accepts any continuation frame and does nothing.
 */
package continuation

import kotlin.coroutines.Continuation

internal fun checkFrame(frame: Continuation<*>) {
    /* no-op */
}
