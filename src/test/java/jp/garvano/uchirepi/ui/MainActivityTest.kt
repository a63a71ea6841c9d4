/*
 * Starts MainActivity against the stub server without setting the onboarded flag, and checks the
 * first screen is onboarding.
 */
package jp.garvano.uchirepi.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import jp.garvano.uchirepi.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = StubServerRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The server rule is outermost, so the server is running before the activity starts and makes
     * its first calls.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    @Test
    fun freshInstallStartsOnOnboarding() {
        compose.onNodeWithText("Welcome").assertExists()
        compose.onNodeWithText("Next").assertExists()
    }
}
