/*
 * Agrees to the terms, then turns on the stub server's force-update answer. It checks that signing
 * in leads to the update-required screen, and that its Update button opens the app's Play Store
 * page.
 */
package jp.garvano.uchirepi.ui.screen.fullscreenerror.forceupdate

import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    /**
     * Effects run on the main thread at once, as on a device.
     */
    @get:Rule
    val app = AppRule(effectContext = Dispatchers.Main.immediate)

    @Test
    fun notAcceptableShowsTheForceUpdateScreenWithItsStoreLink() {
        app.agreeToTerms()
        // Set after the terms are agreed, so only the calls from sign-in onward get the
        // force-update answer.
        app.server.server.forceUpdate = true
        app.signIn()
        app.until { app.has("Update required") }
        app.tap("Update")
        val started = shadowOf(app.compose.activity)
        app.until { started.peekNextStartedActivity() != null }
        assertEquals("https://play.google.com/store/apps/details?id=jp.garvano.uchirepi", started.nextStartedActivity.data.toString())
    }
}
