/*
 * Common base for call failures, carried on the Left side of results.
 */
package app.net.result

abstract class CallError
