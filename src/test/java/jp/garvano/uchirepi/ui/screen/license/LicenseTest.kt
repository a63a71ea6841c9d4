/*
 * Opens the licenses page from my page, scrolls the library list to one library, and opens the
 * first Apache License 2.0 entry. It checks that the licence text appears and that Close removes
 * it.
 */
package jp.garvano.uchirepi.ui.screen.license

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import jp.garvano.uchirepi.AppRule
import jp.garvano.uchirepi.ui.screen.mypage.openMyPage
import jp.garvano.uchirepi.ui.screen.mypage.tapMenu
import jp.garvano.uchirepi.ui.screen.mypage.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun listsTheShippedLibrariesAndShowsALicenceText() {
        app.openMyPage()
        app.tapMenu("Licenses")
        app.waitForText("AboutLibraries")
        // Scrolls the list to the named library, so rows further down are composed before the
        // licence label is looked up.
        app.compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Retrofit"))
        // Several libraries share this licence, so the first composed label is used.
        app.compose.onAllNodesWithText("Apache License 2.0")[0].performClick()
        app.compose.onNodeWithText("Licensed under the Apache License", substring = true).assertExists()
        app.compose.onNodeWithText("Close").performClick()
        // Substring matching is used both ways, so the checks do not depend on the full licence
        // wording.
        app.compose.onNodeWithText("Licensed under the Apache License", substring = true).assertDoesNotExist()
    }
}
