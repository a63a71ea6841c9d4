package jp.garvano.uchirepi.ui.screen.account.login

import androidx.compose.ui.test.onNodeWithText
import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun googleSignInReachesHome() {
        app.signIn()
        app.compose.onNodeWithText("Home").assertExists()
    }
}
