/*
 * Searches for a word, opens one result's detail and closes it. It then uses the test server's
 * request log to check that the results screen requested that recipe again.
 */
package jp.garvano.uchirepi.ui.screen.recipesearch.result

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.ImeAction
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RecipeSearchResultTest {
    @get:Rule
    val app = AppRule()

    /** Back from a recipe's detail, the results read that recipe again to re-check its favorite state. */
    @Test
    fun aRecipeOpenedFromTheResultsIsReadAgainOnReturn() {
        app.signIn()
        app.tap("Search")
        app.until { app.compose.onAllNodes(hasImeAction(ImeAction.Search)).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNode(hasImeAction(ImeAction.Search)).performTextInput("egg")
        app.compose.onNode(hasImeAction(ImeAction.Search)).performImeAction()
        app.tap("Omelette rice")
        app.until { app.has("Add to today's menu") }
        // The reads of recipe 3 are counted only after the detail is shown, so the detail's own
        // read is not taken for the re-read.
        val reads = app.server.server.served.count { it == "GET /v1/recipes/3" }
        // Close is clicked through its semantics action, which needs no measured position.
        app.compose.onNodeWithContentDescription("Close").performSemanticsAction(SemanticsActions.OnClick)
        // Only a rise above the earlier count passes; the exact number of reads is not asserted.
        app.until { app.server.server.served.count { it == "GET /v1/recipes/3" } > reads }
    }
}
