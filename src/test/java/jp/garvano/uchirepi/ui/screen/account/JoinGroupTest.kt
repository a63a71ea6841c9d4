/*
 * Moves demo-partner into a group of their own, then signs them in through an invitation link to
 * group 1. It checks in the stub server's state that Join moves the user into group 1, and that
 * Skip leaves them in group 2.
 */
package jp.garvano.uchirepi.ui.screen.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Group

@RunWith(RobolectricTestRunner::class)
class JoinGroupTest {
    @get:Rule
    val app = AppRule(account = "demo-partner", intent = Intent(Intent.ACTION_VIEW,
        Uri.parse("uchirepi://deeplink.example/invite?group_id=1&invitation_code=WELCOME&inviter_name=Demo")).setPackage("jp.garvano.uchirepi"))

    /**
     * A getter, so each read goes to the server currently held by the rule.
     */
    private val state get() = app.server.server.state

    /** The partner has left and is alone in a group of their own; signs in and waits for the join screen. */
    private fun openJoinScreen() {
        // Holds the state's lock, so the new group and the user's move happen as one step for any
        // other code that locks it.
        synchronized(state) {
            state.groups += Group(2, 102)
            state.users.single { it.uid == "demo-partner" }.group_id = 2
        }
        app.signIn()
        app.until { app.has("Join Demo") }
        // until only waits for the node to exist; this also asserts that it is shown.
        app.compose.onNodeWithText("Join Demo").assertIsDisplayed()
    }

    @Test
    fun invitationLinkJoinsTheInvitingGroup() {
        openJoinScreen()
        app.compose.onNodeWithText("Join").assertIsDisplayed().performClick()
        app.until { app.has("Joined Demo") }
        // Join changed the user's group on the server to the inviting group.
        assertEquals(1, state.users.single { it.uid == "demo-partner" }.group_id)
    }

    @Test
    fun skipLeavesTheGroupAsItWas() {
        openJoinScreen()
        app.compose.onNodeWithText("Skip").assertIsDisplayed().performClick()
        app.until { app.has("My page") && !app.has("Join Demo") }
        // Skip made no change: the user is still in their own group 2.
        assertEquals(2, state.users.single { it.uid == "demo-partner" }.group_id)
    }
}
