/*
 * Failure wrapping an IOException that made the underlying call fail.
 */
package app.net.result

import java.io.IOException

data class IOError(val cause: IOException): CallError()
