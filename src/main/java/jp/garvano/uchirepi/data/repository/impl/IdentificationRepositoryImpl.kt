package jp.garvano.uchirepi.data.repository.impl

import app.AppContainer
import build.BuildInfoRepositoryImpl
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
        // The cached profile id comes first; fetchUnreadCount is called only when there is no
        // cached profile or its id is null.
        val userId = usersRepository.cachedProfile()?.id ?: usersRepository.fetchUnreadCount()
        return IdentificationInfo(
            userId = userId,
            installationId = AppContainer.deviceId().ifBlank { null },
            deviceModel = buildRepository.getDeviceModel(),
            androidVersion = buildRepository.getAndroidVersion(),
        )
    }
}
