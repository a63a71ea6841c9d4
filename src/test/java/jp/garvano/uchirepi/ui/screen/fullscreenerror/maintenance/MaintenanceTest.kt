/*
 * Sets a maintenance message on the stub server and signs in by hand. It checks three things: the
 * maintenance screen shows the message, the screen stays after a resume while maintenance lasts,
 * and the app returns to sign-in once it ends.
 */
package jp.garvano.uchirepi.ui.screen.fullscreenerror.maintenance

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import jp.garvano.uchirepi.AppRule
import kotlinx.coroutines.Dispatchers
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    @get:Rule
    val app = AppRule(effectContext = Dispatchers.Main.immediate)

    /** Leaving the app and coming back resumes the screen, which retries. */
    private fun leaveAndReturn() = app.compose.activityRule.scenario.run {
        // Dropping to CREATED and back to RESUMED fires a resume, which makes the screen retry.
        moveToState(Lifecycle.State.CREATED)
        moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun unavailableShowsTheMaintenanceMessageAndRetryLeavesOnceItEnds() {
        app.agreeToTerms()
        app.server.server.maintenanceMessage = "Back at noon."
        // These are AppRule.signIn's steps without its wait for the login screen to be left; the
        // maintenance screen is awaited instead.
        GoogleSignIn.nextAccountId = "demo"
        app.tap("Sign in with Google")
        val activity = shadowOf(app.compose.activity)
        app.until { activity.peekNextStartedActivityForResult() != null }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        app.until { app.has("Under maintenance") && app.has("Back at noon.") }
        leaveAndReturn()
        // Runs both the test clock and real time for about half a second, so the retry can finish
        // before the message is checked again.
        repeat(10) { app.compose.mainClock.advanceTimeBy(50); Thread.sleep(50) }
        app.until { app.has("Back at noon.") }

        app.server.server.maintenanceMessage = null
        leaveAndReturn()
        // With maintenance over, the retry leaves the maintenance screen for sign-in.
        app.until { app.has("Sign in with Google") }
    }
}
