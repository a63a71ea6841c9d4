package jp.garvano.uchirepi.ui.screen.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    @get:Rule
    val app = AppRule()

    private fun has(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The article banner advances by itself, so the clock is driven by hand. */
    private fun until(condition: () -> Boolean) {
        repeat(600) { if (condition()) return; Thread.sleep(50); app.compose.mainClock.advanceTimeBy(50) }
        error("timed out")
    }

    @Test
    fun favoriteOnACookedRecipeCardShowsInTheFavoritesTab() {
        app.signIn()
        app.compose.mainClock.autoAdvance = false
        until { has("Miso soup") && has("Cooked") }
        app.compose.onNodeWithText("Cooked").performSemanticsAction(SemanticsActions.OnClick)
        until { has("Beef stew") }
        app.compose.onNodeWithText("Beef stew").performTouchInput { click(Offset(width - 26.dp.toPx(), 26.dp.toPx())) }
        val demo = app.server.server.state.users.first { it.uid == "demo" }
        until { 7 in demo.favorites }
        app.compose.onNodeWithText("Favorites").performSemanticsAction(SemanticsActions.OnClick)
        until { has("Your favorite recipes") && has("Beef stew") && has("Salmon meuniere") }
        assertEquals(listOf(7, 2, 8), demo.favorites)
    }

    @Test
    fun eachTabShowsItsRecipesFromTheServerOrItsEmptyState() {
        app.server.server.state.users.first { it.uid == "demo" }.favorites.clear()
        app.signIn()
        app.until { app.has("Recipes ready in a short time") && app.has("Miso soup") && app.has("Rolled omelette") }
        app.tap("Receipt")
        app.until { app.has("Find recipes with your ingredients.") && app.has("Search by ingredient") }
        app.tap("Favorites")
        app.until { app.has("No favorites yet. Tap the heart on a recipe.") }
        app.tap("Best")
        app.until { app.has("Recipes your family tagged as best") && app.has("Chicken teriyaki") && !app.has("Beef stew") }
        app.tap("Cooked")
        app.until { app.has("Recipes you have cooked") && app.has("Beef stew") && app.has("Miso soup") }
        app.tap("Special day")
        app.until { app.has("Recipes for special days") && app.has("Beef stew") && !app.has("Miso soup") }
    }
}
