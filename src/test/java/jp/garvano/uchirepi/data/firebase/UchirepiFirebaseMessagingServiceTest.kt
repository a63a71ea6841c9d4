package jp.garvano.uchirepi.data.firebase

import jp.garvano.uchirepi.AppRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UchirepiFirebaseMessagingServiceTest {
    @get:Rule
    val app = AppRule()

    private fun service() = Robolectric.buildService(UchirepiFirebaseMessagingService::class.java).create().get()

    @Test
    fun newTokenIsRegisteredForTheSignedInUser() {
        app.signIn()
        service().onNewToken("new-token")
        app.compose.waitUntil(5_000) { "new-token" in app.server.server.state.users.first { it.uid == "demo" }.fcm_tokens }
    }
}
