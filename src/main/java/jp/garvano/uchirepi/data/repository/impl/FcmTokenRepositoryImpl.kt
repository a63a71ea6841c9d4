/*
 * Keeps the device's push-notification token in sync with the server. Registering and disabling
 * read the current token from the Firebase provider, while updating posts a token the caller
 * passes in. Every server call runs inside the api wrapper. Registration also hands the token to
 * KARTE before posting it.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.FcmTokenApi
import firebase.FirebaseMessagingProvider
import jp.garvano.uchirepi.data.api.request.fcm.FcmTokenRequest
import jp.garvano.uchirepi.data.api.response.fcm.FcmTokenResponse
import io.karte.android.notifications.Notifications
import jp.garvano.uchirepi.extension.api
import app.repository.FcmTokenRepository

/**
 * FCMトークン関連のリポジトリ実装クラス
 *
 * [FcmTokenApi] を使用してトークン無効化・登録・更新など
 * FCM（Firebase Cloud Messaging）に必要なサーバー同期処理を提供します。
 *
 */
class FcmTokenRepositoryImpl(
    private val fcmApi: FcmTokenApi,
    private val firebaseMessaging: FirebaseMessagingProvider
) : FcmTokenRepository {

    /**
     * 現在の FCM トークンをサーバー側で無効化します。
     */
    override suspend fun disableToken() {

        // The token is read first so that the disable request names the token this device holds
        // now.
        val fcmToken = firebaseMessaging.getToken()
        api {
            fcmApi.disableFcmToken(
                FcmTokenRequest(token = fcmToken)
            )
        }
    }

    /**
     * FCM トークンをサーバーに登録します。
     *
     * @return FcmTokenResponse    サーバー側のレスポンスモデル
     */
    override suspend fun registerToken(): FcmTokenResponse {
        val fcmToken = firebaseMessaging.getToken()
        // KARTE にも FCM トークンを登録（インスタンス未生成時はスキップ）
        Notifications.registerFCMToken(fcmToken)
        return api {
            fcmApi.postFcmToken(
                FcmTokenRequest(token = fcmToken)
            )
        }
    }

    /**
     * FCM トークンが更新された際、サーバーに登録を行います。
     *
     * @param token 新しい FCM トークン
     */
    override suspend fun updateToken(token: String) {
        // This posts the caller's token as given, with no fresh read from Firebase and no KARTE
        // registration; of these methods, only registerToken registers with KARTE.
        api {
            fcmApi.postFcmToken(
                FcmTokenRequest(token = token)
            )
        }
    }
}
