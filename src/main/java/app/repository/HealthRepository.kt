/*
 * One suspending ping that returns the server's branch and revision.
 */
package app.repository

import health.HealthStatus

/**
 * サーバーの稼働確認
 */
interface HealthRepository {
    suspend fun getPing(): HealthStatus
}
