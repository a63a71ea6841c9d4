/*
 * Covers my page with the test server's demo data. One test checks the profile and family rows,
 * each menu that opens an in-app page, each menu that opens an external link, and the account edit
 * page. A second test moves the partner out of the group so the invitation banner appears, and
 * checks that sharing carries a newly created invitation code.
 */
package jp.garvano.uchirepi.ui.screen.mypage

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Group

@RunWith(RobolectricTestRunner::class)
class MyPageTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun menusLeadToTheirTargets() {
        app.openMyPage()
        app.compose.onNodeWithText("Has children").assertExists()
        app.compose.onNodeWithText("Partner").assertExists()
        // The invitation banner stays hidden while the partner is in the user's group.
        app.compose.onNodeWithText("Link your family").assertDoesNotExist()
        // After each in-app page, Back and the wait for Licenses bring my page back before the
        // next menu is tapped.
        for ((menu, shown) in listOf(
            "Campaigns" to "From 2024/01/01 to 2099/12/31", "Smart receipt link" to "Open data room",
            "Identification" to "Copy", "Licenses" to "AboutLibraries", "Delete account" to "Data to be deleted",
        )) {
            app.tapMenu(menu)
            app.waitForText(shown)
            app.compose.onNodeWithContentDescription("Back").performClick()
            app.waitForText("Licenses")
        }
        // These menus start an outside activity rather than a page; nextStartedActivity takes each
        // intent off the queue, so every assertion sees its own tap's intent.
        for ((menu, page) in listOf(
            "How to invite family" to "how-to-invite", "FAQ" to "faq", "Contact" to "about-app",
            "Terms of service" to "terms", "Privacy policy" to "privacy-policy",
        )) {
            app.tapMenu(menu)
            // Each link differs only in its page name and carries the android platform parameter.
            assertEquals("https://api.app.example/v1/links/$page?platform=android", app.nextStartedActivity().dataString)
        }
        app.compose.onNodeWithContentDescription("Edit account").performScrollTo().performClick()
        app.waitForText("Choose an avatar")
        app.compose.onNode(hasSetTextAction() and hasText("Demo")).assertExists()
    }

    @Test
    fun invitationBannerForAUserAloneSharesAnInviteAndCloses() {
        val state = app.server.server.state
        // Group 2 is added and the partner moved into it under the state's lock before sign-in,
        // which leaves group 1 with one member.
        synchronized(state) {
            state.groups += Group(2, 102)
            state.users.single { it.uid == "demo-partner" }.group_id = 2
        }
        app.openMyPage()
        app.tapMenu("Link family")
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; !! fails
        // the test if none is there.
        val shared = app.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The newest invitation of group 1 is taken as the one created by this tap.
        val code = app.server.server.state.groups.single { it.id == 1 }.invitations.last().code
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("invitation_code=$code"))
        // Closing the banner must remove it from my page.
        app.compose.onNodeWithContentDescription("Close").performScrollTo().performClick()
        app.compose.onNodeWithText("Link your family").assertDoesNotExist()
    }
}
