/*
 * Edits the account form on my page through its UI and checks what the stub server saved. openEdit
 * signs in and opens the edit screen. choose works the spinner menus. saved reads the demo user's
 * profile from the server's state. The tests compare each saved field and the housemate JSON text.
 */
package jp.garvano.uchirepi.ui.screen.accountinformationedit

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import jp.garvano.uchirepi.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountInformationEditTest {
    @get:Rule
    val app = AppRule()

    /** Signs in, opens my page and its edit pencil, and waits for the form's lists. */
    private fun openEdit() {
        app.signIn()
        app.tap("My page")
        // Waits for exactly one Edit account node and for my page's Licenses row. Then the click
        // lands on my page's pencil once the page has loaded.
        app.until { app.compose.onAllNodesWithContentDescription("Edit account").fetchSemanticsNodes().size == 1 && app.has("Licenses") }
        app.compose.onAllNodesWithContentDescription("Edit account")[0].performSemanticsAction(SemanticsActions.OnClick)
        // The form is ready when its prefilled choices show and my page's Licenses row is gone.
        app.until { app.has("Tokyo") && app.has("Office worker") && app.has("Living alone") && !app.has("Licenses") }
    }

    /** Opens a spinner and picks an item from its menu (a popup of its own), then waits for the menu to close. */
    private fun choose(spinner: String, item: String) {
        app.tap(spinner)
        // Matches the item only inside a popup, so a form field showing the same text is not
        // picked.
        val inMenu = hasText(item) and hasAnyAncestor(isPopup())
        app.until { app.compose.onAllNodes(inMenu).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNode(inMenu).performSemanticsAction(SemanticsActions.OnClick)
        // Once the menu's popup closes, only the app's root remains.
        app.until { app.compose.onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
    }

    /**
     * The demo user's profile as stored by the stub server; the !! fails if none was saved.
     */
    private fun saved() = app.server.server.state.users.single { it.uid == "demo" }.profile!!

    @Test
    fun editsEachFieldSavesToTheServerAndShowsItAgain() {
        openEdit()
        val update = app.compose.onNode(hasText("Update") and hasClickAction())
        // Update starts disabled while nothing has been changed.
        update.assertIsNotEnabled()
        app.compose.onNode(hasSetTextAction() and hasText("Demo")).performTextReplacement("Hanako")
        // The clickable pencil inside the form opens the avatar picker.
        app.compose.onNode(hasContentDescription("Edit account") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Waits for the four clickable avatars in the scrollable list beside the Choose an avatar
        // title.
        app.until { app.compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction() and hasAnySibling(hasText("Choose an avatar")))).fetchSemanticsNodes().size == 4 }
        // Index 2 is the third avatar, which is saved as avatar_id 3 below.
        app.compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction() and hasAnySibling(hasText("Choose an avatar"))))[2]
            .performSemanticsAction(SemanticsActions.OnClick)
        choose("Female", "Male")
        // The second spinner shows the current birth year; picking 1990 is saved as birth_year.
        choose("1988年", "1990")
        // The year picked here becomes 2021 in child_birth_years, next to the 2018 already there.
        choose("年を選択する", "2021")
        choose("Tokyo", "Outside Japan")
        choose("Office worker", "Other")
        // Update may be enabled a frame after the last pick, so this waits instead of asserting
        // once.
        app.until { runCatching { update.assertIsEnabled() }.isSuccess }
        app.tap("Update")

        // Saving returns to my page, which shows the new name.
        app.until { app.has("Licenses") && app.has("Hanako") }
        val p = saved()
        // Male is saved as gender_id 1, and Outside Japan and Other as 99. With a child year set,
        // group_type is HAS_CHILD.
        assertEquals(listOf("Hanako", 3, "1990", 1, 99, 99, "HAS_CHILD"),
            listOf(p.name, p.avatar_id, p.birth_year, p.gender_id, p.occupation_id, p.prefecture_id, p.group_type))
        // housemate is compared as JSON text, so key order and formatting must match exactly.
        assertEquals("""{"child_birth_years":["2018","2021"],"housemate_ids":[1,2]}""", p.housemate.toString())
    }

    @Test
    fun livingAloneIsSavedAsAnotherGroupWithNoChildren() {
        openEdit()
        // Choosing Living alone is on its own enough to enable Update.
        app.tap("Living alone")
        app.until { runCatching { app.compose.onNode(hasText("Update") and hasClickAction()).assertIsEnabled() }.isSuccess }
        app.tap("Update")
        app.until { app.has("Licenses") }
        // Living alone is saved as OTHER, with no child years and only housemate id 100.
        assertEquals("OTHER", saved().group_type)
        assertEquals("""{"child_birth_years":[],"housemate_ids":[100]}""", saved().housemate.toString())
    }
}
