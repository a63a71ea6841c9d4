/*
 * Deletes the demo account from my page and taps the dialog's confirm twice. It checks four
 * things: the server removes only demo, Firebase is signed out, no error shows, and the completion
 * screen is logged to analytics exactly once.
 */
package jp.garvano.uchirepi.ui.screen.delete_account

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsScreen
import jp.garvano.uchirepi.AppRule
import jp.garvano.uchirepi.ui.screen.mypage.openMyPage
import jp.garvano.uchirepi.ui.screen.mypage.tapMenu
import jp.garvano.uchirepi.ui.screen.mypage.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    @get:Rule
    val app = AppRule()

    /**
     * Counts analytics events whose screen_name is the finish-unregister screen. The count is read
     * before and after, to get how many this test added.
     */
    private fun completionViews() = FirebaseAnalytics.getInstance(app.compose.activity).loggedEvents
        .count { it.second?.getString("screen_name") == AnalyticsScreen.FinishUnregister.screenName }

    @Test
    fun confirmingTwiceDeletesOnceSignsOutAndCompletes() {
        app.openMyPage()
        app.tapMenu("Delete account")
        app.waitForText("Data to be deleted")
        // This button on the page opens the dialog; the dialog's button with the same text is
        // matched below by its dialog ancestor.
        app.compose.onNode(hasText("Delete account") and hasClickAction()).performClick()
        val views = completionViews()
        val confirm = app.compose.onNode(hasText("Delete account") and hasClickAction() and hasAnyAncestor(isDialog()))
        confirm.performClick()
        // The second tap is a repeat confirm: it must lead to one completion view and no error
        // text.
        confirm.performClick()
        app.waitForText("Your account has been deleted.")
        app.compose.onNodeWithText("Could not delete the account").assertDoesNotExist()
        assertEquals(views + 1, completionViews())
        // Only demo-partner is left among the server's users.
        assertEquals(listOf("demo-partner"), app.server.server.state.users.map { it.uid })
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
