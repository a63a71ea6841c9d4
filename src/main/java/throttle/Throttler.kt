/*
 * Keeps one mutable timestamp in milliseconds, starting at 0L.
 */
package throttle

class Throttler {
    var lastTimeMillis: Long = 0L
}
