package health

/**
 * サーバーの稼働状態
 */
data class HealthStatus(
    val branch: String,
    val revision: String,
)
