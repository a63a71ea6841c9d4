/*
 * Checks that a user alone in their group is shown an invitation prompt on first opening meal
 * talk, and that its Invite button leads to the how-to-invite page. The test server's partner user
 * is moved to another group before sign-in, so the app sees a one-member group.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk.letsinvite

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LetsInviteTest {
    @get:Rule
    val app = AppRule()

    /**
     * Polls for up to 10 seconds until some node shows the text; on timeout waitUntil throws and
     * the test fails.
     */
    private fun waitFor(text: String) = app.compose.waitUntil(10_000) {
        app.compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun singleUsersFirstTalkInvitesToTheHowToInvitePage() {
        // The partner has left: the demo user is alone in the group.
        app.server.server.state.users.first { it.uid == "demo-partner" }.group_id = 2
        app.signIn()
        // Home's banner never lets the screen idle, so the clock is stepped by hand in 100 ms
        // slices until the tab appears, and automatic advancing is restored once it is clicked.
        app.compose.mainClock.autoAdvance = false
        app.compose.waitUntil(10_000) {
            app.compose.mainClock.advanceTimeBy(100)
            app.compose.onAllNodes(hasContentDescription("Meal talk")).fetchSemanticsNodes().isNotEmpty()
        }
        app.compose.onNodeWithContentDescription("Meal talk").performClick()
        app.compose.mainClock.autoAdvance = true

        waitFor("Invite your family")
        app.compose.onNodeWithText("Invite").performClick()
        waitFor("How to invite family")
    }
}
