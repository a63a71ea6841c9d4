package jp.garvano.uchirepi

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.google.android.gms.auth.api.signin.GoogleSignIn
import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.ui.MainActivity
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * A job test's app: the stub server, onboarding already finished (the app's own store), then
 * MainActivity. [signIn] signs in with Google on the login screen as the stub server's `account`.
 */
class AppRule(private val account: String = "demo", intent: Intent? = null) : TestRule {
    val server = StubServerRule()
    val compose = intent?.let { AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(it)) { r -> lateinit var a: MainActivity; r.scenario.onActivity { a = it }; a } }
        ?: createAndroidComposeRule<MainActivity>()

    private val onboarded = object : ExternalResource() {
        override fun before() {
            SharedPreferencesUchirepiKeyValueStore(ApplicationProvider.getApplicationContext<Context>()).hasStarted = true
        }
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(server).around(onboarded).around(compose).apply(base, description)

    /** Agrees to the terms where the dialog asks, then signs in with Google and waits until the login screen is left. */
    fun signIn() {
        if (compose.onAllNodesWithText("Agree").fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText("I agree to the terms").performClick()
            compose.onNodeWithText("Agree").performClick()
        }
        GoogleSignIn.nextAccountId = account
        compose.onNodeWithText("Sign in with Google").performClick()
        compose.waitForIdle()
        val activity = shadowOf(compose.activity)
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Sign in with Google").fetchSemanticsNodes().isEmpty() }
    }
}
