/*
 * Builds an IdentificationInfo from a user id, the Karte visitor id and device details taken from
 * the build repository.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.repository.impl.BuildInfoRepositoryImpl
import io.karte.android.KarteApp
import identification.IdentificationInfo
import app.repository.BuildInfoRepository
import app.repository.IdentificationRepository
import app.repository.UserStore

class IdentificationRepositoryImpl(
    private val usersRepository: UserStore,
    buildRepository: BuildInfoRepositoryImpl,
) : IdentificationRepository {
    private val buildRepository: BuildInfoRepository = buildRepository

    override suspend fun getInformation(): IdentificationInfo {
        // Uses the cached profile id when one exists. Otherwise it suspends on
        // usersRepository.fetchUnreadCount() and uses that result instead.
        val userId = usersRepository.cachedProfile()?.id?.value ?: usersRepository.fetchUnreadCount()
        return IdentificationInfo(
            userId = userId,
            karteId = KarteApp.visitorId.ifBlank { null },
            modelName = buildRepository.getDeviceModel(),
            osVersion = buildRepository.getAndroidVersion(),
        )
    }
}
