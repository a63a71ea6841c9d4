/*
 * Launches the app with a recipe deep link and checks that, once signed in, the linked recipe's
 * screen opens.
 */
package jp.garvano.uchirepi.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val app = AppRule(intent = Intent(Intent.ACTION_VIEW, Uri.parse("uchirepi://deeplink.example/recipes/1")).setPackage("jp.garvano.uchirepi"))

    @Test
    fun linkOpensItsScreenOnceSignedIn() {
        app.signIn()
        // mirin is text from recipe 1 in the stub data.
        app.until { app.has("mirin", substring = true) }
    }
}
