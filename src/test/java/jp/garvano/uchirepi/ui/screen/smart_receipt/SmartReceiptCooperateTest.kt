/*
 * Goes from my page into the smart receipt link page and checks the two outside activities it
 * starts. It then returns to my page and delivers a deep link as a new intent, checking that the
 * success notice shows over my page.
 */
package jp.garvano.uchirepi.ui.screen.smart_receipt

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.garvano.uchirepi.AppRule
import jp.garvano.uchirepi.ui.screen.mypage.nextStartedActivity
import jp.garvano.uchirepi.ui.screen.mypage.openMyPage
import jp.garvano.uchirepi.ui.screen.mypage.tapMenu
import jp.garvano.uchirepi.ui.screen.mypage.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmartReceiptCooperateTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun opensTheDataRoomAndShowsTheCooperationResult() {
        app.openMyPage()
        app.tapMenu("Smart receipt link")
        app.waitForText("Open data room")
        // tapMenu is reused because this button sits in a scrollable page and could lie under the
        // nav bar.
        app.tapMenu("Open data room")
        assertEquals("https://my-data-room.example/pre-auth?user=1", app.nextStartedActivity().dataString)
        app.tapMenu("Open the app")
        assertEquals("https://example.com/smart-receipt", app.nextStartedActivity().dataString)
        app.compose.onNodeWithContentDescription("Back").performClick()
        app.waitForText("Licenses")
        // The link carries result=success, which the app is expected to show as the linked
        // message.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/smart_receipt_cooperate?result=success"))
        // onNewIntent is protected, so it is reached by reflection and run on the UI thread, where
        // the system would deliver a new intent to the running activity.
        app.compose.runOnUiThread {
            Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java)
                .apply { isAccessible = true }.invoke(app.compose.activity, link)
        }
        app.waitForText("Smart receipts linked")
        // My page stays underneath the message.
        app.compose.onNodeWithText("Licenses").assertExists()
    }
}
