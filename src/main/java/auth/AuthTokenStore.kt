/*
 * Signs in through Firebase and returns the FirebaseUser. getToken suspends and may return null,
 * while login status, uid and email are read at once.
 */
package auth

import com.google.firebase.auth.FirebaseUser
import jp.garvano.uchirepi.domain.entity.account.LoginStatus

/**
 * 認証状態と API 用トークンの保持
 */
interface AuthTokenStore {
    suspend fun getToken(): String?

    suspend fun signInWithGoogle(idToken: String): FirebaseUser

    suspend fun signInAnonymous(): FirebaseUser

    suspend fun signOut()

    fun getLoginStatus(): LoginStatus

    fun getUid(): String?

    fun getEmail(): String?
}
