/*
 * Tests the meal talk against the stub server. Messages are read when the talk opens, new ones
 * arrive by polling, and a sent message reaches the server. The empty-menu and guest states show
 * their own offers. post writes messages straight into the server state. waitForHome drives the
 * clock by hand because home's banner never idles, so the test turns autoAdvance back on once the
 * talk is open.
 */
package jp.garvano.uchirepi.ui.screen.gohan_talk

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import java.time.Duration
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.Message

@RunWith(RobolectricTestRunner::class)
class GohanTalkTest {
    @get:Rule
    val app = AppRule()

    /**
     * Waits up to 10 s for any node with the text, and accepts several matches.
     */
    private fun waitForText(text: String) = app.compose.waitUntil(10_000) {
        app.compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Appends a message with a fixed timestamp to the server's state while holding its lock.
     */
    private fun post(id: Int, text: String) = synchronized(app.server.server.state) {
        app.server.server.state.messages += Message(id, 1, 2, text, "2025-01-12T18:00:00+09:00")
    }

    /** Home's banner never idles: the clock is driven by hand there. */
    private fun waitForHome() {
        // With auto-advance off, waitUntil no longer waits for an idle that never comes. Each
        // check moves the clock 100 ms instead.
        app.compose.mainClock.autoAdvance = false
        app.compose.waitUntil(10_000) {
            app.compose.mainClock.advanceTimeBy(100)
            app.compose.onAllNodes(hasContentDescription("Meal talk")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun readsPollsAndPostsMessages() {
        val compose = app.compose
        app.signIn()
        waitForHome()
        post(3, "Home by seven")
        compose.onNodeWithContentDescription("Meal talk").performClick()
        // The talk can idle, so the clock goes back to advancing by itself.
        compose.mainClock.autoAdvance = true
        // Opening the talk reads the room's messages from the server.
        waitForText("Home by seven")

        // The partner posts again; the talk shows it at the next poll (seed startup: every 10 s).
        // The clock moves a second at a time, as the loop's delay may start only after the first read is shown.
        post(4, "Bring milk")
        compose.waitUntil(10_000) {
            // idleFor runs the main looper's tasks due within the next second, which lets the
            // poll's delay run out one second per check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            compose.onAllNodes(hasText("Bring milk")).fetchSemanticsNodes().isNotEmpty()
        }

        compose.onNode(hasSetTextAction()).performTextInput("Curry tonight")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("Curry tonight")
        // user_id 1 is the sender of the app's own post, so this shows the message went out as the
        // signed-in user.
        compose.waitUntil(10_000) { synchronized(app.server.server.state) { app.server.server.state.messages.any { it.message == "Curry tonight" && it.user_id == 1 } } }
        // Leaving the talk ends its polling.
        compose.onNodeWithContentDescription("Close").performClick()
        waitForHome()
    }

    /** With no menu picked the talk's bottom bar is dimmed, and the talk offers to pick today's menu. */
    @Test
    fun withNoMenuPickedTheTalkOffersToPickOne() {
        // Clears room 1's picked recipes before sign-in, so the talk opens with no menu picked.
        app.server.server.state.groups.first { it.id == 1 }.selected.clear()
        app.signIn()
        waitForHome()
        app.compose.onNodeWithContentDescription("Meal talk").performClick()
        app.until { app.has("Talk about meals with your family.") && app.has("Pick today's menu") }
        // Home's own offer lies under the talk; the talk's comes last.
        val offers = app.compose.onAllNodes(hasText("Pick today's menu"))
        // assertIsDisplayed returns its node, so every offer is checked for being shown and last()
        // keeps the talk's.
        val talks = offers.fetchSemanticsNodes().indices.map { offers[it].assertIsDisplayed() }.last()
        // Runs that node's own click action, so the talk's offer is the one that acts whatever
        // lies at the same spot.
        talks.performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("Today's menu") }
    }

    @Test
    fun guestSeesTheSignUpViewAndGoesToSignIn() {
        app.agreeToTerms()
        app.tap("Use without an account")
        app.until { app.compose.onAllNodes(hasContentDescription("Meal talk")).fetchSemanticsNodes().isNotEmpty() }
        // Clicks through the semantics action, not a touch.
        app.compose.onNodeWithContentDescription("Meal talk").performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("Register to use meal talk.") }
        app.tap("Sign up")
        app.until { app.has("Sign in with Google") }
    }
}
