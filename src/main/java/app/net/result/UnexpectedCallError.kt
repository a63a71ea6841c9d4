/*
 * Failure for any other throwable, including an empty body when Unit was not declared.
 */
package app.net.result

data class UnexpectedCallError(val cause: Throwable): CallError()
