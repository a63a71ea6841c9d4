/*
 * Starts the app with terms version 1 accepted while the test server's startup data requires
 * version 2. It checks that the update dialog carries both configured links and that accepting
 * stores version 2, after which the sign-in screen appears.
 */
package jp.garvano.uchirepi.ui.screen.terms

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onNodeWithText
import jp.garvano.uchirepi.AppRule
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceTermsTest {
    /** Terms 1 accepted earlier; the server now requires terms version 2. */
    @get:Rule
    val app = AppRule {
        store.approvedAppTermsVersion = 1
        store.approvedAppPrivacyPolicyVersion = 1
        // Replaces the server's startup data: the required terms version is 2, while the privacy
        // policy stays at the stored version 1.
        server.server.state.startup = Json.parseToJsonElement(
            """{"polling_interval": {"gohan_talk_message": 10}, "required_terms_version": {
              "app_privacy_policy": {"url": "https://terms.example/privacy", "version": 1},
              "app_terms": {"url": "https://terms.example/terms-2", "version": 2}}}"""
        ) as JsonObject
    }

    @Test
    fun newerTermsShowTheUpdateDialogWithItsLinksAndAcceptingStoresTheVersion() {
        val text = "The Terms of Service and the Privacy Policy have been updated."
        app.until { app.has(text) }
        // its links carry the configuration's URLs (text layout is not measured here, so they are read, not tapped)
        val shown = app.compose.onNodeWithText(text).fetchSemanticsNode().config[SemanticsProperties.Text][0]
        // The terms link must come before the privacy link.
        assertEquals(listOf("https://terms.example/terms-2", "https://terms.example/privacy"),
            shown.getStringAnnotations("URL", 0, shown.length).map { it.item })

        app.tap("I agree to the terms")
        app.tap("Agree")
        app.until { !app.has(text) }
        // Only the terms version changes; the privacy version was already 1.
        assertEquals(2, app.store.approvedAppTermsVersion)
        app.until { app.has("Sign in with Google") }
    }
}
