/*
 * Opens an invitation link whose code the stub server treats as expired. It checks that the
 * invalid-link screen shows the API's error message, and that Next then leads to my page.
 */
package jp.garvano.uchirepi.ui.screen.account

import android.content.Intent
import android.net.Uri
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InvalidInvitationLinkTest {
    @get:Rule
    val app = AppRule(intent = Intent(Intent.ACTION_VIEW,
        Uri.parse("uchirepi://deeplink.example/invite?group_id=1&invitation_code=EXPIRED&inviter_name=Demo")).setPackage("jp.garvano.uchirepi"))

    @Test
    fun expiredLinkShowsTheInvalidLinkScreenWithTheApisError() {
        app.signIn()
        // Joining is what makes the API call that reports the expiry.
        app.tap("Join")
        app.until { app.has("Invalid invitation") && app.has("This invitation has expired.") }
        app.tap("Next")
        app.until { app.has("My page") }
    }
}
