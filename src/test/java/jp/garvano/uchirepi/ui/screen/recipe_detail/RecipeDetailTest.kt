/*
 * Checks a recipe's detail page against the stub server: its fields as served, the favorite star
 * reaching the server, the maker's page opening an outside activity, and a guest's star leading to
 * sign-in with no favorite changed. tapStar finds the star by an offset from the menu button,
 * whose label depends on whether the recipe is already in today's menu.
 */
package jp.garvano.uchirepi.ui.screen.recipe_detail

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RecipeDetailTest {
    @get:Rule
    val app = AppRule()

    /** The favorite star sits just left of the today's-menu button; it drops taps within 500 ms of the last. */
    private fun tapStar(menuButton: String) {
        // Moves the test clock 600 ms, past the 500 ms in which the star drops taps.
        app.compose.mainClock.advanceTimeBy(600)
        // -12 dp before the button's start, at its vertical middle, is where the star sits.
        app.compose.onNodeWithText(menuButton).performTouchInput { click(Offset(-12.dp.toPx(), height / 2f)) }
    }

    @Test
    fun detailFromTheServerFavoriteAndMakerPage() {
        app.signIn()
        app.until { app.has("Favorites") }
        app.compose.onNodeWithContentDescription("Chicken teriyaki").performClick()
        app.until { app.has("Ingredients") }
        // Each text is its own assertion message, so a failure names the text that is missing.
        listOf("Chicken teriyaki", "20 min", "chicken thigh", "300 g", "Brown the chicken skin side down.", "Best recipe",
            "Cooked 1 times", "Sample Foods recipes").forEach { assertTrue(it, app.has(it)) }
        // Chicken teriyaki is already in today's menu, so its button reads In today's menu.
        tapStar("In today's menu")
        val demo = app.server.server.state.users.first { it.uid == "demo" }
        // 1 is Chicken teriyaki's id.
        app.until { synchronized(app.server.server.state) { 1 in demo.favorites } }
        app.compose.onNodeWithText("Sample Foods recipes").performSemanticsAction(SemanticsActions.OnClick)
        val started = shadowOf(app.compose.activity)
        // Drains the started intents until one carries the maker page's address.
        app.until { generateSequence { started.nextStartedActivity }.any { it.dataString == "https://makers.example/1" } }
        app.compose.onNodeWithContentDescription("Close").performClick()
        app.until { !app.has("Ingredients") }
        app.compose.onNodeWithText("Favorites").performClick()
        app.until { app.has("Your favorite recipes") && app.has("Chicken teriyaki") }
    }

    @Test
    fun guestStarGoesToSignIn() {
        app.agreeToTerms()
        app.compose.mainClock.autoAdvance = false
        app.compose.onNodeWithText("Use without an account").performClick()
        app.until { app.has("Miso soup") }
        app.compose.onNodeWithText("Miso soup").performClick()
        app.until { app.has("Ingredients") }
        tapStar("Add to today's menu")
        app.until { app.has("Sign in with Google") }
        // The guest's star must leave the demo user's favorites at 2 and 8.
        assertEquals(listOf(2, 8), app.server.server.state.users.first { it.uid == "demo" }.favorites)
    }
}
