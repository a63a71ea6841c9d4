package jp.garvano.uchirepi.ui.screen.mypage

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import jp.garvano.uchirepi.AppRule
import org.robolectric.Shadows.shadowOf

/** Steps of the my-page job tests: waits that advance the clock (home's banner never idles), menus, started activities. */
fun AppRule.waitForText(text: String) {
    // Tries up to 200 times; each round moves the test clock 200 ms and sleeps 50 ms of real time,
    // so it fails after about 40 s of clock time.
    repeat(200) {
        if (compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()) return
        compose.mainClock.advanceTimeBy(200)
        Thread.sleep(50)
    }
    error("\"$text\" not shown")
}

/** Signs in and opens the my page tab. */
fun AppRule.openMyPage() {
    waitForText("Sign in with Google")
    signIn()
    // Home never idles, so the clock is moved by hand while it is shown.
    compose.mainClock.autoAdvance = false
    waitForText("My page")
    compose.onNodeWithText("My page").performClick()
    waitForText("Licenses")
    compose.mainClock.autoAdvance = true
    // Clears activities started so far, so nextStartedActivity returns only one started by a later
    // tap.
    shadowOf(compose.activity).clearNextStartedActivities()
}

/** Scrolls a my-page menu above the nav bar, as a user would, and taps it. */
fun AppRule.tapMenu(text: String) {
    val menu = compose.onNode(hasText(text) and hasAnyAncestor(hasScrollAction()))
    menu.performScrollTo()
    // performScrollTo may leave it at the bottom, under the nav bar.
    if (menu.fetchSemanticsNode().boundsInWindow.bottom > compose.activity.window.decorView.height - 200) compose.onNode(hasScrollAction() and hasAnyDescendant(hasText(text)))
        .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 200f) }
    menu.performClick()
}

/**
 * Waits up to 10 s for a started activity, then pops it.
 */
fun AppRule.nextStartedActivity(): Intent {
    compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
    return shadowOf(compose.activity).nextStartedActivity
}
