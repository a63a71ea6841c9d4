package firebase

/**
 * プッシュ通知のトークンの取得元
 */
interface FirebaseMessagingProvider {
    suspend fun getToken(): String
}
