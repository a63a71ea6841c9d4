package jp.garvano.uchirepi.data.repository.impl

import firebase.AuthTokenStore

import javax.inject.Inject

import jp.garvano.uchirepi.data.file.impl.SharedPreferencesUchirepiKeyValueStore
import jp.garvano.uchirepi.domain.entity.account.Account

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
        // The account is only the uid of the signed-in user; sign-in failures propagate to the
        // caller.
        return Account(firebaseAuth.signInWithGoogle(idToken).uid)
    }

    override suspend fun signInAnonymous(): Account {
        return Account(firebaseAuth.signInAnonymous().uid)
    }

    /**
     * Steps run in sequence, so if one throws, the later ones are skipped and state is only partly
     * cleared.
     */
    override suspend fun clearAccount() {
        uchirepiKeyValueStore.clearUid()
        usersRepository.refreshProfile()
        // Passing null clears the stored schedule.
        gohanTalkBadgeRepository.setSchedule(null)
        roomRepository.clearRoom()
    }
}
