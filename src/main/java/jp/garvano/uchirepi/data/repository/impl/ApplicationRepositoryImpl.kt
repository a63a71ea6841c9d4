package jp.garvano.uchirepi.data.repository.impl

import app.api.StartupApi
import java.time.ZonedDateTime
import jp.garvano.uchirepi.domain.entity.startup.AppTerms
import jp.garvano.uchirepi.domain.entity.startup.PollingInterval
import jp.garvano.uchirepi.domain.entity.startup.StartupConfiguration
import jp.garvano.uchirepi.extension.runRepository
import repository.DateTimeRepository
import app.repository.StartupStore
import store.UchirepiKeyValueStore

/**
 * data層
 */
class ApplicationRepositoryImpl(
    private val uchirepiKeyValueStore: UchirepiKeyValueStore,
    private val startupApi: StartupApi,
    private val dateTimeRepository: DateTimeRepository
) : StartupStore {

    /**
     * The fetched configuration is stored before it is returned, so currentConfiguration()
     * reflects the last successful fetch. A failing fetch stores nothing.
     */
    override suspend fun updateStartupConfiguration(): StartupConfiguration = runRepository {
        val startup = startupApi.getStartup()
        StartupConfiguration(
            PollingInterval(startup.pollingInterval.seconds),
            AppTerms(
                startup.requiredTermsVersion.terms.url,
                startup.requiredTermsVersion.terms.version
            ),
            AppTerms(
                startup.requiredTermsVersion.privacyPolicy.url,
                startup.requiredTermsVersion.privacyPolicy.version
            )
        ).also {
            uchirepiKeyValueStore.startupConfiguration = it
        }
    }

    override fun reset() {
        uchirepiKeyValueStore.isOnline = true
    }

    /**
     * Both stored versions must be at least the cached required versions. With no cached
     * configuration, or a read error, the requirement falls back to 0, so any stored version
     * counts as loaded.
     */
    override fun isLoaded(): Boolean =
        uchirepiKeyValueStore.termsVersion >= (currentConfiguration()?.terms?.version ?: 0) &&
            uchirepiKeyValueStore.privacyPolicyVersion >= (currentConfiguration()?.privacyPolicy?.version ?: 0)

    override fun lastUpdatedAt(): ZonedDateTime = uchirepiKeyValueStore.lastUpdatedAt

    override fun refresh() {
        // Versions are copied only when not yet loaded. A null configuration or null section
        // leaves the stored value unchanged.
        if (isLoaded()) return

        val configuration = currentConfiguration()
        configuration?.terms?.let { uchirepiKeyValueStore.termsVersion = it.version }
        configuration?.privacyPolicy?.let { uchirepiKeyValueStore.privacyPolicyVersion = it.version }
    }

    override fun clearCache() {
        uchirepiKeyValueStore.lastUpdatedAt = ZonedDateTime.now()
    }

    override fun isExpired(): Boolean = uchirepiKeyValueStore.isExpired

    override fun isOnline(): Boolean = uchirepiKeyValueStore.isOnline

    /**
     * True only when both versions are stored but at least one is below the cached requirement.
     */
    override fun hasPendingUpdate(): Boolean = isFirstLaunch() && !isLoaded()

    /**
     * Any exception while reading the stored configuration becomes null, so callers handle it like
     * an empty cache.
     */
    override fun currentConfiguration(): StartupConfiguration? = try {
        uchirepiKeyValueStore.startupConfiguration
    } catch (e: Exception) {
        null
    }

    /**
     * True only when both stored versions are above zero. Zero in either gives false.
     */
    override fun isFirstLaunch(): Boolean =
        uchirepiKeyValueStore.privacyPolicyVersion > 0 && uchirepiKeyValueStore.termsVersion > 0

    override fun markShown() {
        uchirepiKeyValueStore.isExpired = true
    }
}
