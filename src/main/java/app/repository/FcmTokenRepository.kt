/*
 * Registers the device's push token and returns the API response, replaces it with a new token, or
 * disables it.
 */
package app.repository

import jp.garvano.uchirepi.data.api.response.fcm.FcmTokenResponse

/**
 * プッシュ通知のトークン
 */
interface FcmTokenRepository {
    suspend fun disableToken()

    suspend fun registerToken(): FcmTokenResponse

    suspend fun updateToken(token: String)
}
