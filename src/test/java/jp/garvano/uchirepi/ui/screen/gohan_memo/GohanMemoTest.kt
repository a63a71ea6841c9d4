/*
 * Drives the meal-memo flow end to end on a fixed 360x640 dp screen. A signed-in user opens it
 * from home's memo button, picks a recipe and three reactions, types a note and registers. The
 * test then reads the test server's stored memos to check the values sent. Each step waits on
 * visible text before tapping, because the flow's pages replace one another and home's recipe
 * cards carry the same names as the first step's choices.
 */
package jp.garvano.uchirepi.ui.screen.gohan_memo

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GohanMemoTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun registersMemoThroughTheSteps() {
        app.signIn()
        // home's memo button, enabled once home knows no memo of the user's is registered today
        val memo = hasContentDescription("Memo") and isEnabled()
        // Polls until a node is both present and enabled; a click on a still-disabled button would
        // be ignored.
        app.until { app.compose.onAllNodes(memo).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(memo)[0].performSemanticsAction(SemanticsActions.OnClick)
        // home leaves as the first step comes (its recipe cards bear the same names)
        app.until { app.has("Choose the recipe you cooked.") && !app.has("Today's menu") }
        app.tap("Miso soup")
        app.tap("Tasty")
        app.tap("Child liked it")
        app.tap("Best recipe")
        app.until { app.has("Write a note") }
        app.compose.onNode(hasSetTextAction()).performTextInput("Warming")
        app.tap("Next")
        app.tap("Register")
        // The server state is read only inside its own lock, since the server side can change it
        // while the app runs.
        val state = app.server.server.state
        app.until { synchronized(state) { state.memos.any { it.user_id == 1 && it.recipe_id == 4 } } }
        // The wait above only proves a matching memo exists; the last memo is then taken as the
        // one just registered.
        val saved = synchronized(state) { state.memos.last() }
        // The three taps and the typed note map in order to reaction, child_reaction,
        // group_recipe_tag and memo.
        assertEquals(listOf("GOOD_TASTE", "GOOD", "BEST_RECIPE", "Warming"), listOf(saved.reaction, saved.child_reaction, saved.group_recipe_tag, saved.memo))
        // the flow is left for home
        app.until { app.has("Today's menu") && !app.has("Choose the recipe you cooked.") }
    }
}
