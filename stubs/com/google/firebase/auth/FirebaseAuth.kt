// Stand-in for firebase-auth: signs in locally (anonymous, or with the Google ID token of the
// Google Sign-In stand-in, which is the account id). A user's uid is that id (or "anonymous-" +
// a random id), and its ID token is "stub-token-" + uid, which the stub server accepts.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID
import java.util.WeakHashMap

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        post(listener)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun signInAnonymously(): Task<AuthResult> = signIn(FirebaseUser("anonymous-" + UUID.randomUUID(), true))

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        signIn(FirebaseUser(credential.idToken, false, credential.idToken + "@example.com"))

    fun signOut() {
        currentUser = null
        listeners.forEach(::post)
    }

    /**
     * The returned task is already complete, unlike Firebase, whose sign-in finishes
     * asynchronously after a server call.
     */
    private fun signIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        listeners.forEach(::post)
        return Tasks.forResult(AuthResult(user))
    }

    private fun post(listener: AuthStateListener) {
        Handler(Looper.getMainLooper()).post { listener.onAuthStateChanged(this) }
    }

    companion object {
        private val instances = WeakHashMap<FirebaseApp, FirebaseAuth>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAuth = instances.getOrPut(app) { FirebaseAuth() }
    }
}

class FirebaseUser internal constructor(val uid: String, val isAnonymous: Boolean, val email: String? = null) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("stub-token-$uid"))
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class AuthCredential internal constructor(internal val idToken: String)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(requireNotNull(idToken))
}
