/*
 * Checks the api wrapper. A value passes through. An IOException is rethrown as the very same
 * object. Any other exception is wrapped in ApiException, with the original as its cause.
 */
package jp.garvano.uchirepi.extension

import java.io.IOException
import jp.garvano.uchirepi.exception.ApiException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoryExtensionTest {

    /**
     * Runs block through api and returns what was thrown. The !! fails the test if nothing was
     * thrown.
     */
    private fun thrownBy(block: suspend () -> Unit): Throwable =
        runCatching { runBlocking { api(block) } }.exceptionOrNull()!!

    @Test
    fun apiKeepsConnectionErrorsAndWrapsOthers() {
        assertEquals("ok", runBlocking { api { "ok" } })
        val io = IOException("offline")
        assertSame(io, thrownBy { throw io })
        val other = IllegalStateException("bad body")
        val wrapped = thrownBy { throw other }
        assertTrue(wrapped is ApiException)
        assertSame(other, wrapped.cause)
    }
}
