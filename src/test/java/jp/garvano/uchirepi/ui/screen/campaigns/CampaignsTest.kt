/*
 * Opens the campaigns tab while the stub server is stopped and checks that the network error
 * shows. It then restarts the server on the same port and retries. Finally it checks that tapping
 * the running campaign opens a URL carrying the user id.
 */
package jp.garvano.uchirepi.ui.screen.campaigns

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.net.URI
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CampaignsTest {
    @get:Rule
    val app = AppRule()

    /**
     * autoAdvance is off, so each poll advances the clock by 100 ms itself. waitUntil gives up
     * after ten seconds.
     */
    private fun waitForText(text: String) = app.compose.waitUntil(10_000) {
        app.compose.mainClock.advanceTimeBy(100)
        app.compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun campaignListRetriesAfterAnErrorAndOpensTheCampaignWithTheUserId() {
        app.signIn()
        app.compose.mainClock.autoAdvance = false
        // The server is down when the tab opens (once home has loaded): the list shows the network error.
        app.until { app.has("My page") && app.server.server.isQuiet() }
        // The port is kept, so the app's base URL still reaches the restarted server.
        val port = URI(app.server.server.baseUrl).port
        app.server.server.stop()
        app.compose.onNodeWithText("Campaigns").performClick()
        waitForText("Network error")

        // The rule's server is replaced, so its settling after the test waits on the new one.
        app.server.server = StubServer.start(port)
        app.compose.onNodeWithText("Retry").performClick()
        // Only the running campaign (seed: id 1) is listed.
        waitForText("From 2024/01/01 to 2099/12/31")
        app.compose.onNodeWithText("From 2024/01/01 to 2099/12/31").performClick()
        app.compose.waitUntil(10_000) { shadowOf(app.compose.activity).peekNextStartedActivity() != null }

        // The opened URL is campaign 1 with user_id 1 as a query parameter.
        assertEquals("https://campaign.example/1?user_id=1", shadowOf(app.compose.activity).nextStartedActivity.dataString)
    }
}
