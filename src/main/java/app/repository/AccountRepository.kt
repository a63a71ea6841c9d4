/*
 * Signs in with a Google ID token or anonymously, each returning an Account, and saves, signs out
 * and clears the account separately.
 */
package app.repository

import jp.garvano.uchirepi.domain.entity.account.Account

/**
 * アカウント
 */
interface AccountRepository {
    suspend fun signInWithGoogle(idToken: String): Account

    suspend fun signInAnonymous(): Account

    suspend fun saveAccount(account: Account)

    suspend fun signOut()

    suspend fun clearAccount()
}
