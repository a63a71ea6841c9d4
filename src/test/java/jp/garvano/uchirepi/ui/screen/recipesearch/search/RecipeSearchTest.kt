/*
 * Combines a tag, quick mode and a typed word in one search, checks the narrowed result, goes
 * back, and reruns the search from the recent-searches list. The result count text is taken as the
 * sign that the server's answer has arrived.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.search

import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.ImeAction
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeSearchTest {
    @get:Rule
    val app = AppRule()

    private fun waitFor(text: String) =
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun wordTagAndQuickModeSearchTheServerAndTheWordIsOfferedAgain() {
        app.signIn()
        app.tap("Search")
        app.until { app.has("Kids' favourite") }
        app.compose.mainClock.autoAdvance = true
        // Both toggles are scrolled into view and clicked through their semantics action before
        // the word is typed.
        app.compose.onNodeWithText("Kids' favourite").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        app.compose.onNodeWithText("Quick mode").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        app.compose.onNode(hasImeAction(ImeAction.Search)).performTextInput("egg")
        app.compose.onNode(hasImeAction(ImeAction.Search)).performImeAction()
        // One result: Rolled omelette passes all three filters, while Omelette rice, which also
        // matches the word, must be left out.
        waitFor("Results (1)")
        app.compose.onNodeWithText("Rolled omelette").assertExists()
        app.compose.onNodeWithText("Omelette rice").assertDoesNotExist()
        // Back goes through the activity's dispatcher, as the system back button would.
        app.compose.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Recent searches")
        // The recent entry is matched as a node reading egg that is not the text field, since the
        // field may still hold the word.
        app.compose.onNode(hasText("egg") and !hasSetTextAction()).performClick()
        waitFor("Results (1)")
    }
}
