/*
 * Opens today's menu from home, removes one of its two recipes, checks the server's selection for
 * group 1, and then opens the remaining recipe's detail.
 */
package jp.garvano.uchirepi.ui.screen.todaysmenu

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TodaysMenuTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun removeOneRecipeThenOpenTheOther() {
        app.signIn()
        app.until { app.has("Today's menu") }
        app.compose.onNodeWithContentDescription("Write a memo").performClick()
        app.until { app.has("Chicken teriyaki") && app.has("Miso soup") }
        app.compose.onNodeWithContentDescription("Remove Miso soup").performClick()
        app.until { !app.has("Miso soup") }
        // After the removal, group 1's selection must hold only recipe id 1.
        assertEquals(listOf(1), app.server.server.state.groups.first { it.id == 1 }.selected)
        app.compose.onNodeWithText("Chicken teriyaki").performClick()
        // The detail is recognised by its ingredients heading and one of its ingredients.
        app.until { app.has("Ingredients") && app.has("chicken thigh") }
    }
}
