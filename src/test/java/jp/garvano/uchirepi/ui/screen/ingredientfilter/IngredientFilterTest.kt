/*
 * Picks two ingredients from the ingredient search, whose category headings come from the test
 * server. It then runs the search and checks that the receipt tab lists the matching recipes and
 * leaves out an unrelated one.
 */
package jp.garvano.uchirepi.ui.screen.ingredientfilter

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class IngredientFilterTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun ingredientsPickedFromTheServersClassesFillTheReceiptTab() {
        app.signIn()
        app.tap("Receipt")
        app.tap("Search by ingredient")
        app.until { app.has("Meat") && app.has("Vegetables") }
        app.tap("cabbage")
        app.tap("pork")
        // The label Search appears more than once, so the test waits until a second node exists
        // and takes the last one as the button that runs the search.
        app.until { app.compose.onAllNodesWithText("Search").fetchSemanticsNodes().size > 1 }
        app.compose.onAllNodesWithText("Search").onLast().performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("Recipes with ingredients you bought") && app.has("Cabbage stir fry") && app.has("Pork ginger") }
        // check throws IllegalStateException if the unrelated recipe is still listed.
        check(!app.has("Miso soup"))
    }
}
