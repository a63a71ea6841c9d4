/*
 * Renders the Spinner by itself with two items and a placeholder, opens it and picks the second
 * item. It checks the reported value and that the list has closed.
 */
package jp.garvano.uchirepi.ui.widget

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import model.DropDownItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class SpinnerTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun choosingAnItemReportsItsValueAndClosesTheList() {
        // Holds whatever onItemSelected reports; it stays null if the callback never runs.
        var chosen: Any? = null
        rule.setContent {
            Spinner(
                items = listOf(DropDownItem(1, "One"), DropDownItem(2, "Two")),
                defaultItem = DropDownItem(null, "Choose"),
                onItemSelected = { chosen = it },
            )
        }
        rule.onNodeWithText("Choose").performClick()
        rule.onNodeWithText("Two").performClick()
        // The reported value is the first field of the chosen item, 2, not its label.
        assertEquals(2, chosen)
        // The other item's absence shows that the list closed after the pick.
        rule.onNodeWithText("One").assertDoesNotExist()
    }
}
