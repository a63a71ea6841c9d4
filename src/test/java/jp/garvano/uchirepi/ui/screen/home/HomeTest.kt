/*
 * Checks the home screen against the stub server: each tab's recipes or empty state, favoriting
 * from a card, the quick tab's paging, the tray of picked recipes, the talk badge and the article
 * banner. Where a test needs other data it edits the server state before signIn. It then acts
 * through the UI and checks both the screen and the state. talkBadgeShows reads the app's own
 * NavBarViewModel instead of the drawn badge.
 */
package jp.garvano.uchirepi.ui.screen.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import jp.garvano.uchirepi.AppRule
import jp.garvano.uchirepi.ui.navigation.navbar.NavBarViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollToIndex
import stubserver.Recipe

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun favoriteOnACookedRecipeCardShowsInTheFavoritesTab() {
        app.signIn()
        // Cooked is a tab here. Clicking it replaces the quick tab's cards with cooked recipes
        // such as Beef stew.
        app.until { app.has("Miso soup") && app.has("Cooked") }
        app.compose.onNodeWithText("Cooked").performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("Beef stew") }
        // Taps 26 dp in from the card's top end corner, where its favorite sits.
        app.compose.onNodeWithText("Beef stew").performTouchInput { click(Offset(width - 26.dp.toPx(), 26.dp.toPx())) }
        val demo = app.server.server.state.users.first { it.uid == "demo" }
        // 7 is Beef stew's id. The list is read under the state's lock.
        app.until { synchronized(app.server.server.state) { 7 in demo.favorites } }
        app.compose.onNodeWithText("Favorites").performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("Your favorite recipes") && app.has("Beef stew") && app.has("Salmon meuniere") }
        // The new favorite comes first: 7 is put ahead of the demo user's earlier 2 and 8.
        assertEquals(listOf(7, 2, 8), demo.favorites)
    }

    @Test
    fun eachTabShowsItsRecipesFromTheServerOrItsEmptyState() {
        // Clearing the demo user's favorites before sign-in makes the Favorites tab show its empty
        // state.
        app.server.server.state.users.first { it.uid == "demo" }.favorites.clear()
        app.signIn()
        app.until { app.has("Recipes ready in a short time") && app.has("Miso soup") && app.has("Rolled omelette") }
        app.tap("Receipt")
        // The Receipt tab shows an ingredient search prompt instead of recipes.
        app.until { app.has("Find recipes with your ingredients.") && app.has("Search by ingredient") }
        app.tap("Favorites")
        app.until { app.has("No favorites yet. Tap the heart on a recipe.") }
        app.tap("Best")
        // The negated checks test the filters. Beef stew, shown under Cooked and Special day, must
        // be missing from Best, and Miso soup must be missing from Special day.
        app.until { app.has("Recipes your family tagged as best") && app.has("Chicken teriyaki") && !app.has("Beef stew") }
        app.tap("Cooked")
        app.until { app.has("Recipes you have cooked") && app.has("Beef stew") && app.has("Miso soup") }
        app.tap("Special day")
        app.until { app.has("Recipes for special days") && app.has("Beef stew") && !app.has("Miso soup") }
    }

    /** The app asks for 20 a page: 6 quick recipes in the seed and 16 more make a second page of 2. */
    @Test
    fun theQuickTabLoadsItsNextPageAtTheGridsEnd() {
        synchronized(app.server.server.state) {
            // Adds Quick dish 1 to 16 under ids 101 to 116, holding the state's lock while the
            // list grows.
            for (i in 1..16) app.server.server.state.recipes += Recipe(100 + i, "Quick dish $i", 1, 100 + i, 15, "https://img.example/recipes/q$i.png")
        }
        app.signIn()
        app.until { app.has("Miso soup") }
        // The vertical axis range rules out the horizontal pagers, which also offer
        // scroll-to-index.
        val grid = app.compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Miso soup")) and
            SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // 6 + 16 gives 22 items, so index 21 is the last one and exists only once the second page
        // of 2 has loaded. Until then the scroll throws, and runCatching retries it.
        app.until { runCatching { grid.performScrollToIndex(21) }.isSuccess && app.has("Quick dish 16") }
    }

    /** A room's third picked recipe: the tray stacks the first two, apart, beside it. */
    @Test
    fun threePickedRecipesEachShowOnTheTray() {
        // Adds recipe 2 to room 1's picks as its third.
        app.server.server.state.groups.first { it.id == 1 }.selected += 2
        app.signIn()
        val names = listOf("Chicken teriyaki", "Miso soup", "Salmon meuniere")
        app.until { names.all { app.compose.onAllNodes(hasContentDescription(it)).fetchSemanticsNodes().isNotEmpty() } }
        // Each dish is found by its recipe's name as content description and must be on screen.
        val dishes = names.map { app.compose.onNodeWithContentDescription(it).assertIsDisplayed().fetchSemanticsNode().boundsInRoot }
        // Only the first two dishes, the stacked pair, are compared.
        assertFalse(dishes[0].overlaps(dishes[1]))
    }

    /** What the nav bar's talk button draws its badge from (the app's own view model, from its DI). */
    private fun talkBadgeShows() = ViewModelProvider(app.compose.activity)[NavBarViewModel::class.java].hasGohanTalkBadge.value

    /** The seed's partner wrote after the demo user last read (never): the badge shows until the talk is read. */
    @Test
    fun theTalkBadgeShowsAPartnersUnreadMessageUntilTheTalkIsRead() {
        app.signIn()
        app.until { talkBadgeShows() && app.compose.onAllNodes(hasContentDescription("Meal talk")).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNodeWithContentDescription("Meal talk").performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("What shall we cook tonight?") }
        app.compose.onNodeWithContentDescription("Close").performSemanticsAction(SemanticsActions.OnClick)
        // See all is shown again once home is back, and the badge must be off by then.
        app.until { app.has("See all") && !talkBadgeShows() }
    }

    /** The article banner in view (the looping pager's page under its middle, above the recipes' pager) opens that article. */
    @Test
    fun anArticleBannerOpensItsArticle() {
        app.signIn()
        // Horizontal nodes with scroll-to-index are the pagers: the banner and the recipes' pager
        // below it.
        val pagers = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
        app.until { app.has("See all") && app.compose.onAllNodes(hasClickAction() and hasAnyAncestor(pagers)).fetchSemanticsNodes().isNotEmpty() }
        // The first match is taken as the banner.
        val pager = app.compose.onAllNodes(pagers)[0].fetchSemanticsNode()
        val middle = pager.boundsInRoot.center.x
        // The looping pager also composes neighbouring pages. The page that spans the pager's
        // horizontal middle is the one in view.
        val inView = app.compose.onAllNodes(hasClickAction() and hasAnyAncestor(SemanticsMatcher("the banner") { it.id == pager.id }))
            .fetchSemanticsNodes().first { it.boundsInRoot.left < middle && middle < it.boundsInRoot.right }
        // Matches the chosen page by its id and clicks it through its semantics action.
        app.compose.onNode(SemanticsMatcher("the banner in view") { it.id == inView.id }).performSemanticsAction(SemanticsActions.OnClick)
        // Passes for whichever article opened, once that article's subtitle and description from
        // the server are shown.
        app.until { app.server.server.state.articles.any { app.has(it.subtitle) && app.has(it.description) } }
    }
}
