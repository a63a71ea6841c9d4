/*
 * Edits the recipe search's excluded words. Two words typed in one field become separate chips,
 * one chip is removed and another word is added. After saving, the chips and the search result
 * count must reflect the exclusions.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.editexclusioningredients

import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.ImeAction
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditExclusionIngredientsTest {
    @get:Rule
    val app = AppRule()

    private fun waitFor(text: String) =
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun addedWordsLessARemovedChipAreExcludedFromTheSearch() {
        app.signIn()
        app.tap("Search")
        app.until { app.has("Add") }
        // Automatic clock advancing is turned on once the search screen is shown, so the later
        // waits finish on their own.
        app.compose.mainClock.autoAdvance = true
        app.compose.onNodeWithText("Add").performClick()
        waitFor("Save")
        // The two words are separated by a full-width space; after Done each must be its own chip,
        // which the removal of milk next relies on.
        app.compose.onNode(hasImeAction(ImeAction.Done)).performTextInput("milk　cheese")
        app.compose.onNode(hasImeAction(ImeAction.Done)).performImeAction()
        app.compose.onNodeWithContentDescription("Remove milk").performClick()
        // egg is left in the field without Done; Save must still keep it.
        app.compose.onNode(hasImeAction(ImeAction.Done)).performTextInput("egg")
        app.compose.onNodeWithText("Save").performClick()
        waitFor("Edit")
        app.compose.onNodeWithText("cheese").assertExists()
        app.compose.onNodeWithText("egg").assertExists()
        app.compose.onNodeWithText("milk").assertDoesNotExist()
        app.compose.onNode(hasImeAction(ImeAction.Search)).performImeAction()
        // The count is that of the test server's results with cheese and egg excluded.
        waitFor("Results (6)")
    }
}
