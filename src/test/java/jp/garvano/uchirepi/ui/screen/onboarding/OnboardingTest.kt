/*
 * Runs a fresh install through the three onboarding pages and the first terms dialog, checking
 * what the app stores at each point. It then relaunches the activity to check that neither is
 * shown again.
 */
package jp.garvano.uchirepi.ui.screen.onboarding

import androidx.test.core.app.ActivityScenario
import jp.garvano.uchirepi.AppRule
import jp.garvano.uchirepi.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val app = AppRule(onboarded = false)

    @Test
    fun finishingOnboardingLeadsToLoginAndTheTermsAndIsRemembered() {
        app.until { app.has("Welcome") }
        app.tap("Next")
        // each page is tapped once the pager has settled on it
        app.until { app.has("Meal log") && !app.has("Welcome") }
        app.tap("Next")
        app.until { app.has("Meal talk") && !app.has("Meal log") }
        app.tap("Next")
        app.until { app.has("Sign in with Google") }
        // By the sign-in screen, onboarding must already be recorded as started.
        assertTrue(app.store.hasStarted)

        // a fresh install's first terms: accepting stores the required versions
        app.tap("I agree to the terms")
        app.tap("Agree")
        app.until { !app.has("Agree") }
        // Accepting stores both versions together, the terms and the privacy policy, each as 1.
        assertEquals(1 to 1, app.store.approvedAppTermsVersion to app.store.approvedAppPrivacyPolicyVersion)

        // the next start skips onboarding and the terms
        app.compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            app.until { app.has("Sign in with Google") }
            // About a second of clock is stepped, so a late onboarding page or terms dialog would
            // have time to appear before the assertion.
            repeat(20) { app.compose.mainClock.advanceTimeBy(50); Thread.sleep(50) }
            assertFalse(app.has("Welcome") || app.has("Agree"))
        }
    }
}
