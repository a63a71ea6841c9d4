/*
 * Implements the account repository by combining the auth token store with local stores. The
 * sign-in methods wrap the uid that the auth store returns into an Account. saveAccount and
 * clearAccount write the account kept in the key-value store. signOut only touches the auth store,
 * while clearAccount resets the local account, user, schedule and room state.
 */
package jp.garvano.uchirepi.data.repository.impl

import auth.AuthTokenStore

import javax.inject.Inject

import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.domain.entity.account.Account
import jp.garvano.uchirepi.domain.entity.account.FirebaseId

import app.repository.AccountRepository
import app.repository.RoomStore
import app.repository.ScheduleStore
import app.repository.UserStore

/**
 * アカウントリポジトリの実装
 */
class AccountRepositoryImpl @Inject constructor(
    private val firebaseAuth: AuthTokenStore,
    private val uchirepiKeyValueStore: SharedPreferencesUchirepiKeyValueStore,
    private val usersRepository: UserStore,
    private val gohanTalkBadgeRepository: ScheduleStore,
    private val roomRepository: RoomStore
) : AccountRepository {
    /**
     * グーグルアカウントを使用してユーザーをサインイン
     */
    override suspend fun signInWithGoogle(idToken: String): Account {
        return Account(FirebaseId(firebaseAuth.signInWithGoogle(idToken).uid))
    }

    override suspend fun signInAnonymous(): Account {
        return Account(FirebaseId(firebaseAuth.signInAnonymous().uid))
    }

    /**
     * The account is not saved by sign-in itself; it is stored only when this is called.
     */
    override suspend fun saveAccount(account: Account) {
        uchirepiKeyValueStore.account = account
    }

    override suspend fun signOut() {
        firebaseAuth.signOut()
    }

    /**
     * This clears local data only, and the auth session stays until signOut is called.
     */
    override suspend fun clearAccount() {
        uchirepiKeyValueStore.account = null
        usersRepository.logout()
        gohanTalkBadgeRepository.setSchedule(null)
        roomRepository.clearRoom()
    }
}
