package jp.garvano.uchirepi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.google.android.gms.auth.api.signin.GoogleSignIn
import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.ui.MainActivity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/**
 * A job test's app: the stub server, onboarding already finished (the app's own store), then
 * MainActivity. [signIn] signs in with Google on the login screen as the stub server's `account`.
 * [onboarded] false leaves the fresh install's onboarding; [setUp] runs before MainActivity starts.
 * [effectContext] `Dispatchers.Main` runs the screen's effects on the main thread as on a device (the test
 * default runs a collector on the emitting thread, e.g. OkHttp's for the interceptors' navigation).
 */
class AppRule(
    private val account: String = "demo",
    intent: Intent? = null,
    private val onboarded: Boolean = true,
    effectContext: CoroutineContext = EmptyCoroutineContext,
    private val setUp: AppRule.() -> Unit = {},
) : TestRule {
    val server = StubServerRule()
    val compose = intent?.let { AndroidComposeTestRule(ActivityScenarioRule<MainActivity>(it)) { r -> lateinit var a: MainActivity; r.scenario.onActivity { a = it }; a } }
        ?: @OptIn(ExperimentalTestApi::class) createAndroidComposeRule<MainActivity>(effectContext)

    /** The app's own key-value store. */
    val store get() = SharedPreferencesUchirepiKeyValueStore(ApplicationProvider.getApplicationContext<Context>())

    private val prepared = object : ExternalResource() {
        override fun before() {
            if (onboarded) store.hasStarted = true
            setUp()
        }
    }

    /** After the test, lets the calls still in flight be answered while the app runs, so that none ends against a stopped server in a later test. */
    private val settle = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                base.evaluate()
                compose.mainClock.autoAdvance = false
                repeat(200) { if (server.server.isQuiet()) return; Thread.sleep(50); compose.mainClock.advanceTimeBy(50); shadowOf(Looper.getMainLooper()).idle() }
            }
        }
    }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule(server).around(prepared).around(compose).around(settle).apply(base, description)

    fun has(text: String, substring: Boolean = false) = compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** Waits with the clock driven by hand (home's article banner advances by itself, so the screen is never idle). */
    fun until(condition: () -> Boolean) {
        compose.mainClock.autoAdvance = false
        repeat(600) { if (condition()) return; Thread.sleep(50); compose.mainClock.advanceTimeBy(50); shadowOf(Looper.getMainLooper()).idle() }
        error("timed out on:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }

    /** Waits for the text to show, then clicks it. */
    fun tap(text: String, substring: Boolean = false) {
        until { has(text, substring) }
        compose.onAllNodesWithText(text, substring)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Waits for the terms dialog that a fresh install gets once the startup configuration loads, and agrees. */
    fun agreeToTerms() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Agree").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("I agree to the terms").performClick()
        compose.onNodeWithText("Agree").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Agree").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Agrees to the terms where not yet agreed, then signs in with Google and waits until the login screen is left.
     * The clock is left driven by hand ([until]): home's article banner advances by itself, so the screen is never idle.
     */
    fun signIn() {
        if (store.approvedAppTermsVersion == 0) agreeToTerms()
        GoogleSignIn.nextAccountId = account
        tap("Sign in with Google")
        val activity = shadowOf(compose.activity)
        until { activity.peekNextStartedActivityForResult() != null }
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        until { !has("Sign in with Google") }
    }
}
