/*
 * Runs the ping endpoint call inside the api wrapper and copies the returned branch and revision
 * into a HealthStatus.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.PingApi
import health.HealthStatus
import jp.garvano.uchirepi.extension.api
import app.repository.HealthRepository

class HealthRepositoryImpl(
    private val healthApi: PingApi
) : HealthRepository {
    override suspend fun getPing(): HealthStatus = api {
        val dto = healthApi.getPing()
        HealthStatus(branch = dto.branch, revision = dto.revision)
    }
}
