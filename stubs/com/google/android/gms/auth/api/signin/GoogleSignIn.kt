// Stand-in for play-services-auth (Google Sign-In): no account picker; the account is the one
// a test or the start command puts in GoogleSignIn.nextAccountId, and its ID token is that id.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** The Google account id the next sign-in returns; null: the user cancels (status 12501). */
    @JvmStatic
    var nextAccountId: String? = null

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    /**
     * Only checks the intent for null, unlike the real API, which reads the picked account from
     * it.
     */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = nextAccountId
        return if (data == null || id == null) Tasks.forException(ApiException(12501))
        else Tasks.forResult(GoogleSignInAccount(id))
    }
}

class GoogleSignInAccount internal constructor(val idToken: String?)

class GoogleSignInOptions private constructor(val serverClientId: String?) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun requestEmail() = this

        fun build() = GoogleSignInOptions(serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInClient(context: Context, options: GoogleSignInOptions) {
    val signInIntent = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")

    fun signOut(): Task<Void?> = Tasks.forResult(null)
}
