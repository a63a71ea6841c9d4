package jp.garvano.uchirepi

import org.junit.rules.ExternalResource
import stubserver.StubServer

/** Runs the stub REST server for one test; the app's base URL setting points at it. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start()
    }

    /** The server is left running: calls of the ended test's app still in flight are answered as they would be, not cut off. */
    override fun after() = Unit
}
