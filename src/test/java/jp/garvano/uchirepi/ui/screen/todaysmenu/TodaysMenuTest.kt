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

    private fun has(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun until(condition: () -> Boolean) {
        repeat(600) { if (condition()) return; Thread.sleep(50); app.compose.mainClock.advanceTimeBy(50) }
        error("timed out")
    }

    @Test
    fun removeOneRecipeThenOpenTheOther() {
        app.signIn()
        app.compose.mainClock.autoAdvance = false
        until { has("Today's menu") }
        app.compose.onNodeWithContentDescription("Write a memo").performClick()
        until { has("Chicken teriyaki") && has("Miso soup") }
        app.compose.onNodeWithContentDescription("Remove Miso soup").performClick()
        until { !has("Miso soup") }
        assertEquals(listOf(1), app.server.server.state.groups.first { it.id == 1 }.selected)
        app.compose.onNodeWithText("Chicken teriyaki").performClick()
        until { has("Ingredients") && has("chicken thigh") }
    }
}
