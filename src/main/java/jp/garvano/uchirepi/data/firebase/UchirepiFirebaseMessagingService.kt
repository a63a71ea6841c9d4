/*
 * Handles incoming push messages and push-token refreshes for the app. onCreate registers the
 * notice channel so later notifications have a channel to post to. onMessageReceived first passes
 * each message to the Karte handler. Only when the user is logged in and Karte did not handle the
 * message does it clear the schedule store in a background coroutine. onNewToken sends a refreshed
 * token to the token repository and logs any failure. The injected lateinit fields must be set
 * before these callbacks read them.
 */
package jp.garvano.uchirepi.data.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.google.firebase.messaging.RemoteMessage

import firebase.MessagingServiceBase

import javax.inject.Inject

import jp.garvano.uchirepi.R
import jp.garvano.uchirepi.domain.entity.account.LoginStatus
import jp.garvano.uchirepi.service.AccountService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import logging.Logger

import io.karte.android.notifications.MessageHandler

import app.repository.FcmTokenRepository
import app.repository.ScheduleStore

class UchirepiFirebaseMessagingService : MessagingServiceBase() {

    override fun onCreate() {
        super.onCreate()

        // 通知生成に必要
        val channel =
            NotificationChannel(
                getString(R.string.notification_channel_notice_id),
                getString(R.string.notification_channel_notice_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    @Inject
    lateinit var fcmTokenRepository: FcmTokenRepository

    @Inject
    lateinit var accountService: AccountService

    @Inject
    lateinit var gohanTalkBadgeRepository: ScheduleStore

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Karteの通知であればKarte側で処理される
        val isHandled = MessageHandler.handleMessage(this, remoteMessage)

        // Karteで処理されなかったメッセージのみ対象
        if (accountService.getLoginStatus().isLoggedIn() && !isHandled) {
            // GlobalScope is not tied to the service's lifecycle, so the clear can keep running
            // after this callback returns.
            GlobalScope.launch {
                gohanTalkBadgeRepository.clearSchedule()
            }
        }
    }

    override fun onNewToken(token: String) {
        // This check differs from the one in onMessageReceived: any status except NOT_LOGGED_IN,
        // not just isLoggedIn(), lets the token upload proceed.
        if (accountService.getLoginStatus() != LoginStatus.NOT_LOGGED_IN) {
            GlobalScope.launch {
                try {
                    fcmTokenRepository.updateToken(token)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }
}
