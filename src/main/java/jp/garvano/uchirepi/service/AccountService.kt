/*
 * Signs accounts in and out. Each login authenticates through the account repository, saves the
 * result locally and then registers the FCM token. Logout signs out, clears the saved account,
 * renews the Karte visitor id and disables the token. Status, email and uid checks read the auth
 * token store directly. Token errors are only logged, so they never undo a completed sign-in or
 * sign-out.
 */
package jp.garvano.uchirepi.service

import auth.AuthTokenStore
import io.karte.android.KarteApp
import jp.garvano.uchirepi.data.repository.impl.AccountRepositoryImpl
import jp.garvano.uchirepi.data.repository.impl.FcmTokenRepositoryImpl
import jp.garvano.uchirepi.domain.entity.account.Account
import jp.garvano.uchirepi.domain.entity.account.FirebaseId
import jp.garvano.uchirepi.domain.entity.account.LoginStatus
import jp.garvano.uchirepi.exception.UnauthorizedException
import app.repository.AccountRepository
import app.repository.FcmTokenRepository
import timber.log.Timber

/**
 * アカウント関連のサービスクラス。
 */
class AccountService(
    accountRepository: AccountRepositoryImpl,
    fcmTokenRepository: FcmTokenRepositoryImpl,
    private val firebaseAuth: AuthTokenStore,
) {
    /**
     * The concrete repositories are stored under their interface types, so the rest of the class
     * only reaches interface members.
     */
    private val accountRepository: AccountRepository = accountRepository
    private val fcmTokenRepository: FcmTokenRepository = fcmTokenRepository

    /**
     * 匿名ログインを実行する。
     */
    @Throws(UnauthorizedException::class)
    suspend fun signInAnonymous(): Account? {
        return accountRepository.signInAnonymous().also {
            accountRepository.saveAccount(it)
            // This runs after saveAccount, so the account is stored even if token registration
            // throws; the error is logged and the account is still returned.
            try { fcmTokenRepository.registerToken() } catch (e: Exception) { Timber.e(e) }
        }
    }

    /**
     * 現在のログイン状態を取得する。
     */
    fun getLoginStatus(): LoginStatus = firebaseAuth.getLoginStatus()

    /**
     * ログイン中のアカウントのメールアドレス。
     */
    fun email(): String = firebaseAuth.getEmail().orEmpty()

    /**
     * 指定のユーザーがログイン中のユーザー本人かどうか。
     */
    fun isMyself(firebaseId: FirebaseId): Boolean = firebaseAuth.getUid() == firebaseId.value

    /**
     * Googleアカウントでログインを実行する。
     *
     * @param idToken Google の IDトークン。
     * @return ログインしたアカウント。
     */
    @Throws(UnauthorizedException::class)
    suspend fun loginWithGoogle(idToken: String): Account? {
        return accountRepository.signInWithGoogle(idToken).also {
            accountRepository.saveAccount(it)
            try { fcmTokenRepository.registerToken() } catch (e: Exception) { Timber.e(e) }
        }
    }

    /**
     * ログアウト処理を実行する。
     * Firebase認証のサインアウトと、ローカルキャッシュのクリアを行う。
     */
    suspend fun logout() {
        // If signOut or clearAccount throws, none of the later steps run.
        accountRepository.signOut()
        accountRepository.clearAccount()
        // SDK のインスタンスが保持する状態を更新する（未設定なら何もしない）
        KarteApp.renewVisitorId()

        // FCMトークンを無効化。
        try { fcmTokenRepository.disableToken() } catch (e: Exception) { Timber.e(e) }
    }
}
