/*
 * Checks the sign-in paths against the stub server. Google sign-in and the account-less path both
 * reach Home. An expired session signs the user out to the login screen with a notice. A favorite
 * a guest tapped is added once they sign in.
 */
package jp.garvano.uchirepi.ui.screen.account.login

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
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

    @Test
    fun googleSignInReachesHome() {
        app.signIn()
        app.until { app.has("Home") }
    }

    @Test
    fun anonymousSignInReachesHome() {
        app.agreeToTerms()
        app.compose.onNodeWithText("Use without an account").performClick()
        app.until { app.has("Home") }
        // The FirebaseAuth stub gives anonymous users a uid with this prefix, so a match shows the
        // account reached the server.
        assertTrue(app.server.server.state.users.any { it.uid.startsWith("anonymous-") })
    }

    @Test
    fun unauthorizedSignsOutToLogin() {
        app.signIn()
        // Also waits for isQuiet, so the expiry flag set next meets the calls My page makes rather
        // than ones home may still have open.
        app.until { app.has("My page") && app.server.server.isQuiet() }
        app.server.server.sessionExpired = true
        app.tap("My page")
        app.until { app.has("Sign in with Google") }
        app.until { app.has("Your session has expired. Please sign in again.") }
        // The expiry must sign out of the FirebaseAuth stub too, not only change screens.
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    /** A guest's tap on a card's favorite opens sign-in; once signed in, home adds that recipe. */
    @Test
    fun favoriteTriedAsAGuestIsAddedAfterSignIn() {
        app.agreeToTerms()
        app.tap("Use without an account")
        // home's header fills in as its calls return and moves the cards down: tap once it has
        app.until { app.has("Miso soup") && app.server.server.isQuiet() }
        // Moves the test clock on 500 ms so the favorite does not drop the tap as too close to the
        // last one.
        app.compose.mainClock.advanceTimeBy(500)
        // Taps 26 dp in from the card's top end corner, where its favorite sits.
        app.compose.onNodeWithText("Miso soup").performTouchInput { click(Offset(width - 26.dp.toPx(), 26.dp.toPx())) }
        app.signIn()
        val demo = app.server.server.state.users.first { it.uid == "demo" }
        // 4 is Miso soup's id, the recipe the guest tapped. It is found in the demo user's
        // favorites only after sign-in.
        app.until { synchronized(app.server.server.state) { 4 in demo.favorites } }
    }
}
