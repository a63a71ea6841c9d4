package jp.garvano.uchirepi.ui.screen.account

import android.content.Intent
import android.net.Uri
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

    @Test
    fun invitationLinkJoinsTheInvitingGroup() {
        // The partner has left and is alone in a group of their own.
        val state = app.server.server.state
        synchronized(state) {
            state.groups += Group(2, 102)
            state.users.single { it.uid == "demo-partner" }.group_id = 2
        }
        app.signIn()
        app.until { app.has("Join Demo") }
        app.tap("Join")
        app.until { app.has("Joined Demo") }
        assertEquals(1, state.users.single { it.uid == "demo-partner" }.group_id)
    }
}
