/*
 * Runs the push-messaging service under Robolectric. A signed-in user's new FCM token must reach
 * the stub server. A push payload must become exactly one notification, and opening its intent in
 * the running activity must show the article the payload points at and log a push-open analytics
 * event for that screen.
 */
package jp.garvano.uchirepi.data.firebase

import android.app.NotificationManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import jp.garvano.uchirepi.AppRule
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventField
import jp.garvano.uchirepi.domain.entity.analytics.AnalyticsEventKey
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UchirepiFirebaseMessagingServiceTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun registersANewTokenAndShowsAPushThatOpensItsScreen() {
        app.signIn()
        val service = Robolectric.buildService(UchirepiFirebaseMessagingService::class.java).create().get()
        service.onNewToken("new-token")
        // The state is read under its lock. The wait is needed because the token reaches the
        // server only after onNewToken has returned.
        app.until { synchronized(app.server.server.state) { "new-token" in app.server.server.state.users.first { it.uid == "demo" }.fcm_tokens } }
        service.onMessageReceived(RemoteMessage(bundleOf(
            "krt_push_notification" to "true", "title" to "New article", "url" to "https://deeplink.example/articles/2",
        )))
        // single() fails unless the message posted exactly one notification.
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val intent = shadowOf(notification.contentIntent).savedIntent
        // Delivers the notification's saved intent to the activity as a new intent, in place of a
        // user's tap on it.
        app.compose.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.compose.activity, intent) }
        app.until { app.has("Lunch box ideas") }
        // The event must name the article screen for id 2, the id at the end of the payload's url.
        val events = FirebaseAnalytics.getInstance(service).loggedEvents
        assertTrue(events.any { (name, params) ->
            name == AnalyticsEventKey.PushOpenScreen.value && params?.getString(AnalyticsEventField.Screen.value) == "article_detail_2"
        })
    }
}
