/*
 * Fills the messaging service's fields by hand from the app graph, and builds an AccountService
 * here from two repositories and the Firebase auth repository.
 */
package firebase

import app.di.ApplicationComponent
import base.BaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import jp.garvano.uchirepi.data.firebase.UchirepiFirebaseMessagingService
import jp.garvano.uchirepi.service.AccountService

/** Injects the messaging service from the app's graph before its onCreate goes on. */
abstract class MessagingServiceBase : FirebaseMessagingService() {
    override fun onCreate() {
        // Fails with ClassCastException unless the Application extends BaseApp.
        val component = (application as BaseApp).generatedComponent()
        val service = this as UchirepiFirebaseMessagingService
        service.fcmTokenRepository = ApplicationComponent.createFcmTokenRepository(component)
        service.accountService = AccountService(
            ApplicationComponent.createAccountRepository(component),
            ApplicationComponent.createFcmTokenRepository(component),
            component.firebaseAuthRepository.get(),
        )
        service.gohanTalkBadgeRepository = component.gohanTalkBadgeRepository.get()
        // Runs last so that the fields are set before onNewToken or onMessageReceived can use
        // them.
        super.onCreate()
    }
}
