/*
 * Opens the identification page from my page, checks the OS version row, then taps Copy and
 * compares the clipboard's first item with the exact expected text.
 */
package jp.garvano.uchirepi.ui.screen.identificationinformation

import android.content.ClipboardManager
import android.os.Build
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.garvano.uchirepi.AppRule
import jp.garvano.uchirepi.ui.screen.mypage.openMyPage
import jp.garvano.uchirepi.ui.screen.mypage.tapMenu
import jp.garvano.uchirepi.ui.screen.mypage.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdentificationInformationTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun showsTheIdsAndCopiesThem() {
        app.openMyPage()
        app.tapMenu("Identification")
        app.waitForText("Copy")
        // The version comes from Robolectric's Build fields, so the check holds whatever SDK level
        // the test runs on.
        app.compose.onNodeWithText("Android ${Build.VERSION.RELEASE}").assertExists()
        app.compose.onNodeWithText("Copy").performClick()
        // Lets the click's handler finish before the clipboard is read.
        app.compose.waitForIdle()
        // Either non-null assertion fails the test if nothing was copied.
        val clip = app.compose.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        // The copied text is one line per field, joined with newlines, in the order shown.
        assertEquals(
            "Profile ID: 1\nKARTE ID: \nApp version: Version 1.10.1\nModel: ${Build.MODEL}\nOS version: Android ${Build.VERSION.RELEASE}",
            clip.toString(),
        )
    }
}
