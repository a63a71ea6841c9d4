/*
 * Base request holding a URL with fixed POST method, empty headers and 10-second timeout.
 */
package app.net.request

abstract class ApiRequest<out T: Any>(val url: String) {
    val method: String = "POST"
    val headers: Map<String, String> = mutableMapOf()
    val timeoutMillis: Int = 10_000
}
