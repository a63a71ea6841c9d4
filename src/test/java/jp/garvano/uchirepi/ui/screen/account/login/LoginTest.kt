package jp.garvano.uchirepi.ui.screen.account.login

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.auth.FirebaseAuth
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginTest {
    @get:Rule
    val app = AppRule()

    /** Home's article banner advances by itself, so the clock is driven by hand. */
    private fun waitFor(text: String) {
        app.compose.mainClock.autoAdvance = false
        repeat(600) {
            if (app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(50)
            app.compose.mainClock.advanceTimeBy(50)
        }
        error("timed out waiting for $text")
    }

    @Test
    fun googleSignInReachesHome() {
        app.signIn()
        waitFor("Home")
    }

    @Test
    fun anonymousSignInReachesHome() {
        app.agreeToTerms()
        app.compose.onNodeWithText("Use without an account").performClick()
        waitFor("Home")
        assertTrue(app.server.server.state.users.any { it.uid.startsWith("anonymous-") })
    }

    @Test
    fun unauthorizedSignsOutToLogin() {
        app.signIn()
        app.server.server.sessionExpired = true
        app.compose.onNodeWithText("My page").performClick()
        waitFor("Sign in with Google")
        waitFor("Your session has expired. Please sign in again.")
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
