/*
 * Checks the Log tab. Its favorites list comes from the server and is rebuilt after a favorite is
 * removed in a recipe's detail. Its meal log moves between months and opens a recipe, and a guest
 * sees sign-up prompts on both tabs. The memos are dated from the current month, so they always
 * fall in this month and the one before it.
 */
package jp.garvano.uchirepi.ui.screen.log_favorite

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.Memo
import java.time.YearMonth
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LogFavoriteTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun favoritesFromTheServerOpenOneAndRebuiltAfterAChange() {
        app.signIn()
        app.tap("Log")
        // The demo user starts with favorites 2 and 8, Salmon meuniere and Rolled omelette.
        app.until { app.has("2 favorites") && app.has("Salmon meuniere") && app.has("Rolled omelette") }
        app.tap("Salmon meuniere")
        app.until { app.has("Ingredients") && app.has("flour") && app.has("Add to today's menu") }
        app.compose.mainClock.advanceTimeBy(600)
        // On a recipe that is already a favorite, the star removes it, so only 8 is left.
        app.compose.onNodeWithText("Add to today's menu").performTouchInput { click(Offset(-12.dp.toPx(), height / 2f)) }
        // closed once the app has had the server's answer (the change marks the list for rebuilding)
        app.until { synchronized(app.server.server.state) { app.server.server.state.users.first { it.uid == "demo" }.favorites == listOf(8) } && app.server.server.isQuiet() }
        app.compose.onNodeWithContentDescription("Close").performSemanticsAction(SemanticsActions.OnClick)
        // The expected count text keeps the plural form for one favorite.
        app.until { app.has("1 favorites") && !app.has("Salmon meuniere") && app.has("Rolled omelette") }
    }

    @Test
    fun cookingLogByMonthOpensARecipe() {
        val month = YearMonth.now()
        // Gives the 3rd of the month as eight digits, year, month and day, with no separators.
        val day = { m: YearMonth -> m.atDay(3).format(DateTimeFormatter.BASIC_ISO_DATE) }
        app.server.server.state.memos += Memo(1, 2, 6, day(month), "THANK", memo = "Ginger just right")
        app.server.server.state.memos += Memo(1, 2, 10, day(month.minusMonths(1)), "GOOD_TASTE", memo = "Cheesy")
        app.signIn()
        app.tap("Log")
        app.tap("ごはんログ")
        // Month headers read year/month, and this text marks which month is shown.
        val label = { m: YearMonth -> m.format(DateTimeFormatter.ofPattern("yyyy/MM")) }
        app.until { app.has(label(month)) && app.has("Ginger just right") }
        // The first clickable sibling of the month label is the control that steps back one month.
        app.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(label(month))))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        // The log for that month must no longer show this month's memo.
        app.until { app.has(label(month.minusMonths(1))) && app.has("Cheesy") && !app.has("Ginger just right") }
        // The clickable node beside Cheese pasta's name opens that recipe, whose ingredients
        // include milk.
        app.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Cheese pasta")))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        app.until { app.has("Ingredients") && app.has("milk") }
    }

    @Test
    fun guestSeesTheSignUpViewAndGoesToSignIn() {
        app.agreeToTerms()
        app.tap("Use without an account")
        app.tap("Log")
        app.until { app.has("Register to save favorites.") }
        app.tap("ごはんログ")
        app.until { app.has("Register to keep a meal log.") }
        app.tap("Sign up")
        app.until { app.has("Sign in with Google") }
    }
}
