/*
 * Walks from home into an article. The source link must start an outside activity, and a recipe
 * card's star must add a favorite on the server. Tapping the card opens its detail, while a
 * guest's star leads to sign-in. scrollTo rebuilds the list matcher from the id of the article's
 * scrolling list, and card and tapStar match through it, so scrollTo must run before either.
 */
package jp.garvano.uchirepi.ui.screen.article

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ArticleTest {
    @get:Rule
    val app = AppRule()

    /** Home's "See all" → the list → the first article. */
    private fun openArticle() {
        app.tap("See all")
        app.until { app.has("Lunch box ideas") }
        app.tap("Quick weekday dinners")
        app.until { app.has("For busy evenings") && app.has("Recipes that are on the table fast.") }
    }

    /** The article's list, found by its header while in view (home stays composed beneath it, with cards of the same names). */
    private var list = SemanticsMatcher("the article's list") { false }

    /**
     * Finds the card only inside the list scrollTo found.
     */
    private fun card(recipe: String) = app.compose.onNode(hasText(recipe) and hasAnyAncestor(list))

    /** Scrolls the article to the row at [index] (image, header, source link, heading, then its recipes). */
    private fun scrollTo(index: Int, recipe: String) {
        // Takes the scrollable node holding the header. Its id stays the same as the list scrolls,
        // while the header row can leave the composition.
        val id = app.compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("For busy evenings"))).fetchSemanticsNode().id
        list = SemanticsMatcher("the article's list") { it.id == id }
        // The recipes come in their own request, after the article: the index is out of range until then.
        app.until {
            // Scrolling to an index that does not exist yet throws, so runCatching turns it into a
            // retry. The card must also be composed before the wait ends.
            runCatching { app.compose.onNode(list).performScrollToIndex(index) }.isSuccess &&
                app.compose.onAllNodes(hasText(recipe) and hasAnyAncestor(list)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** The card's star sits in the top end corner of its square thumbnail; it drops taps within 500 ms of the last. */
    private fun tapStar(recipe: String) {
        // Sleeps 600 ms of real time, just past the 500 ms in which the star drops taps.
        Thread.sleep(600)
        // The thumbnail is square, so its height equals its width. Height minus 22 dp therefore
        // gives the x of the star's centre, 22 dp down from the top.
        card(recipe).performTouchInput { click(Offset(height - 22.dp.toPx(), 22.dp.toPx())) }
    }

    @Test
    fun listArticleSourceRecipeAndFavorite() {
        app.signIn()
        openArticle()
        app.tap("See more")
        val started = shadowOf(app.compose.activity)
        // generateSequence pulls started intents until it gets null, so each check drains the ones
        // seen so far and looks for the source's address.
        app.until { generateSequence { started.nextStartedActivity }.any { it.dataString == "https://articles.example/1" } }
        // After the four fixed rows at indexes 0 to 3, index 4 is the first recipe (Salmon
        // meuniere, as the guest test shows) and 5 is Miso soup.
        scrollTo(5, "Miso soup")
        tapStar("Miso soup")
        val demo = app.server.server.state.users.first { it.uid == "demo" }
        // 4 is Miso soup's id.
        app.until { synchronized(app.server.server.state) { 4 in demo.favorites } }
        card("Miso soup").performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("Ingredients") && app.has("Dissolve the miso off the heat.") }
    }

    /** The article's own guest check (ArticleDetailViewModel.addFavorite), not the recipe detail's. */
    @Test
    fun guestStarGoesToSignIn() {
        app.agreeToTerms()
        app.tap("Use without an account")
        openArticle()
        // Index 4 is the first recipe row.
        scrollTo(4, "Salmon meuniere")
        tapStar("Salmon meuniere")
        app.until { app.has("Sign in with Google") }
    }
}
