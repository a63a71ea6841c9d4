/*
 * Implements AuthTokenStore on Firebase Auth: sign-in with a Google ID token or anonymously,
 * sign-out, and queries about the signed-in user. Each query reads firebaseAuth.currentUser at
 * call time, so results follow the latest sign-in or sign-out without any state held here.
 */
package jp.garvano.uchirepi.data.firebase.impl

import auth.AuthTokenStore
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import jp.garvano.uchirepi.domain.entity.account.LoginStatus
import kotlinx.coroutines.tasks.await

/**
 * Firebase Auth による認証。匿名ユーザーは LOGGED_IN_TEAM、Google ユーザーは LOGGED_IN_EXTERNAL。
 */
class FirebaseAuthImpl(
    private val googleSignInClient: GoogleSignInClient,
    private val firebaseAuth: FirebaseAuth,
) : AuthTokenStore {
    /**
     * Passing false returns the cached ID token unless it has expired; the result is null when no
     * user is signed in.
     */
    override suspend fun getToken(): String? = firebaseAuth.currentUser?.getIdToken(false)?.await()?.token

    /**
     * The !! throws NullPointerException if the completed sign-in task carries no user; the same
     * holds for signInAnonymous.
     */
    override suspend fun signInWithGoogle(idToken: String): FirebaseUser =
        firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).await().user!!

    override suspend fun signInAnonymous(): FirebaseUser = firebaseAuth.signInAnonymously().await().user!!

    override suspend fun signOut() {
        // The Google client is signed out first; if that await throws, firebaseAuth.signOut is not
        // reached and the Firebase user stays signed in.
        googleSignInClient.signOut().await()
        firebaseAuth.signOut()
    }

    override fun getLoginStatus(): LoginStatus {
        val user = firebaseAuth.currentUser ?: return LoginStatus.NOT_LOGGED_IN
        return if (user.isAnonymous) LoginStatus.LOGGED_IN_TEAM else LoginStatus.LOGGED_IN_EXTERNAL
    }

    override fun getUid(): String? = firebaseAuth.currentUser?.uid

    override fun getEmail(): String? = firebaseAuth.currentUser?.email
}
