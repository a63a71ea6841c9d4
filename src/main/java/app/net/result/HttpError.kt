/*
 * Failure for a non-successful HTTP status, keeping code, status message and error body text.
 */
package app.net.result

data class HttpError(val code: Int, val message: String, val body: String): CallError()
