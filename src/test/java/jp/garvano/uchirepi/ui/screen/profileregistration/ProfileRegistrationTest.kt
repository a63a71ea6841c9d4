/*
 * Signs in a new account and walks the profile registration steps: name, avatar, a questions page,
 * a summary, then home. The questions page sets gender, birth year, a child with its birth year,
 * prefecture and occupation. The test then reads the profile the test server received and checks
 * each stored field, including the housemate JSON.
 */
package jp.garvano.uchirepi.ui.screen.profileregistration

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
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
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileRegistrationTest {
    @get:Rule
    val app = AppRule(account = "newcomer")

    private fun waitFor(text: String) =
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the text, then scrolls the first matching node into view and clicks it; the first
     * match is taken because a picker's label and its items can repeat a text.
     */
    private fun tap(text: String) = waitFor(text).also { app.compose.onAllNodesWithText(text).onFirst().performScrollTo().performClick() }

    @Test
    fun newUserRegistersThroughTheFourStepsAndReachesHome() {
        app.signIn()
        app.compose.mainClock.autoAdvance = true // no home yet, so the screens idle
        waitFor("Your name")
        app.compose.onNode(hasSetTextAction()).performTextInput("Hanako")
        tap("Next")
        waitFor("Choose an avatar")
        // the avatars are the only clickable nodes without a text or a description
        val avatars = hasClickAction() and !hasText("", substring = true) and !hasContentDescription("", substring = true)
        // At least two avatars must be composed before index 1 can be clicked.
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(avatars).fetchSemanticsNodes().size > 1 }
        app.compose.onAllNodes(avatars)[1].performClick()
        tap("Next")
        waitFor("Question 5")
        // Radio buttons are found by their role, and the second one is chosen.
        app.compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[1].performClick() // 女性
        // The same year picker label is used twice: first for the user, then for the child added
        // by the Child option.
        tap("年を選択する"); tap("1990")
        tap("Child")
        tap("年を選択する"); tap("2018")
        tap("都道府県を選択する"); tap("Tokyo")
        tap("職業を選択する"); tap("Homemaker")
        tap("Next")
        waitFor("Your profile")
        app.compose.onNodeWithText("Hanako").assertExists()
        app.compose.onNodeWithText("Tokyo在住").assertExists()
        tap("Next")
        waitFor("Start")
        // home's banner advances by itself: the clock is driven by hand from here
        app.compose.mainClock.autoAdvance = false
        app.compose.onNodeWithText("Start").performClick()
        app.until { app.has("My page") }

        // !! fails the test if no profile was stored for the newcomer.
        val profile = app.server.server.state.users.first { it.uid == "newcomer" }.profile!!
        assertEquals(listOf("Hanako", 2, "1990", 2, 2, 13, "HAS_CHILD"),
            listOf(profile.name, profile.avatar_id, profile.birth_year, profile.gender_id, profile.occupation_id, profile.prefecture_id, profile.group_type))
        // The housemate value is compared as serialized JSON text, so key order and the child's
        // year as a string both matter.
        assertEquals("""{"child_birth_years":["2018"],"housemate_ids":[2]}""", profile.housemate.toString())
    }
}
