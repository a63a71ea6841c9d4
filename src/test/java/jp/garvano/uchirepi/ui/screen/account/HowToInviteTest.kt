/*
 * Opens the how-to-invite screen by deep link and taps Invite. It checks that the shared text is
 * an invitation URL built from three parts: the group id, the server's newest invitation code and
 * the inviter's name.
 */
package jp.garvano.uchirepi.ui.screen.account

import android.content.Intent
import android.net.Uri
import android.os.Looper
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HowToInviteTest {
    @get:Rule
    val app = AppRule(intent = Intent(Intent.ACTION_VIEW, Uri.parse("uchirepi://deeplink.example/how-to-invite")).setPackage("jp.garvano.uchirepi"))

    @Test
    fun inviteSharesTheGroupsInvitationUrl() {
        app.signIn()
        app.until { app.has("How to invite family") }
        val activity = shadowOf(app.compose.activity)
        // Clears the activities started so far, so the next one seen is the one Invite starts.
        activity.clearNextStartedActivities()
        app.tap("Invite")
        // the URL arrives on the main looper, which the hand-driven clock does not run
        app.until { shadowOf(Looper.getMainLooper()).idle(); activity.peekNextStartedActivity() != null }
        // The started intent wraps the share intent in EXTRA_INTENT.
        val shared = activity.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The code is read from the server's state. The last invitation of group 1 is taken as the
        // one this tap created.
        val code = app.server.server.state.groups.single { it.id == 1 }.invitations.last().code
        assertEquals("https://deeplink.example/invite?group_id=1&invitation_code=$code&inviter_name=Demo", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
