/*
 * Follows a guest who taps a recipe's star and registers a new Google account through each profile
 * step. Tapping Start on the Let's start screen must then open that recipe and add it to the new
 * user's favorites on the server. This file's waitFor and tap call Compose's waitUntil directly
 * and act on the first match, scrolled into view.
 */
package jp.garvano.uchirepi.ui.screen.letsstart

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LetsStartTest {
    @get:Rule
    val app = AppRule()

    /** Home is left behind during registration, so the clock runs by itself there. */
    private fun waitFor(text: String) =
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Several nodes can share a text, so the first is taken and scrolled to before the click.
     */
    private fun tap(text: String) = waitFor(text).also { app.compose.onAllNodesWithText(text).onFirst().performScrollTo().performClick() }

    @Test
    fun startOpensTheRecipeAGuestStarredBeforeRegisteringAndAddsTheFavorite() {
        // a guest stars Miso soup and is sent to sign in; a new Google account registers its profile
        app.agreeToTerms()
        app.tap("Use without an account")
        app.tap("Miso soup")
        app.until { app.has("Ingredients") }
        // Moves the clock 600 ms, past the 500 ms in which the star drops taps.
        app.compose.mainClock.advanceTimeBy(600)
        // -12 dp from the button's start, halfway down, lands on the star that sits just left of
        // it.
        app.compose.onNodeWithText("Add to today's menu").performTouchInput { click(Offset(-12.dp.toPx(), height / 2f)) }
        // The next Google account gets this id, which the FirebaseAuth stub uses as the uid the
        // server sees.
        GoogleSignIn.nextAccountId = "newcomer"
        app.tap("Sign in with Google")
        // Waits until the sign-in activity has been started for a result, then answers it with
        // RESULT_OK as if an account had been chosen.
        app.until { shadowOf(app.compose.activity).peekNextStartedActivityForResult() != null }
        shadowOf(app.compose.activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()) }
        app.compose.mainClock.autoAdvance = true
        waitFor("Your name")
        app.compose.onNode(hasSetTextAction()).performTextInput("Hanako")
        tap("Next")
        waitFor("Choose an avatar")
        // the avatars are the only clickable nodes without a text or a description
        val avatars = hasClickAction() and !hasText("", substring = true) and !hasContentDescription("", substring = true)
        // Waits for at least two avatars, because the second one is picked.
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(avatars).fetchSemanticsNodes().size > 1 }
        app.compose.onAllNodes(avatars)[1].performClick()
        tap("Next")
        waitFor("Question 5")
        // Answers with the second radio button on the page.
        app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick()
        // Each picker is opened by its label, and then the option is tapped.
        tap("年を選択する"); tap("1990")
        tap("Spouse")
        tap("都道府県を選択する"); tap("Tokyo")
        tap("職業を選択する"); tap("Homemaker")
        tap("Next")
        waitFor("Your profile")
        tap("Next")

        // Let's start: Start opens the starred recipe and adds it to the favorites
        app.until { app.has("Let's start") }
        app.tap("Start")
        app.until { app.has("Ingredients") && app.has("Miso soup") }
        // This user exists only after registration, so it is looked up here.
        val newcomer = app.server.server.state.users.first { it.uid == "newcomer" }
        // 4 is Miso soup's id, the recipe starred as a guest.
        app.until { synchronized(app.server.server.state) { 4 in newcomer.favorites } }
    }
}
