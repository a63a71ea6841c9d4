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

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val app = AppRule()

    private fun waitFor(text: String) =
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun googleSignInReachesHome() {
        app.signIn()
        waitFor("Home")
    }

    @Test
    fun anonymousSignInReachesHome() {
        app.compose.onNodeWithText("I agree to the terms").performClick()
        app.compose.onNodeWithText("Agree").performClick()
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
