/*
 * Implements StartupStore over a key-value store and a startup API. loadConfiguration fetches the
 * startup settings, maps them into a StartupConfiguration and caches it in the store. The other
 * methods read or write single store values. The version checks compare the approved terms and
 * privacy-policy versions against the cached required ones.
 */
package jp.garvano.uchirepi.data.repository.impl

import app.api.StartupApi
import java.time.ZonedDateTime
import jp.garvano.uchirepi.domain.entity.startup.AppTerms
import jp.garvano.uchirepi.domain.entity.startup.PollingInterval
import jp.garvano.uchirepi.domain.entity.startup.StartupConfiguration
import jp.garvano.uchirepi.extension.api
import app.common.DateTimeRepository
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
     * The first AppTerms is built from the privacy policy and the second from the terms, so their
     * positions must match StartupConfiguration's parameter order; the result is stored before it
     * is returned.
     */
    override suspend fun loadConfiguration(): StartupConfiguration = api {
        val startup = startupApi.getStartup()
        StartupConfiguration(
            PollingInterval(startup.pollingInterval.gohanTalkMessage),
            AppTerms(
                startup.requiredTermsVersion.privacyPolicy.url,
                startup.requiredTermsVersion.privacyPolicy.version
            ),
            AppTerms(
                startup.requiredTermsVersion.terms.url,
                startup.requiredTermsVersion.terms.version
            )
        ).also {
            uchirepiKeyValueStore.startupConfiguration = it
        }
    }

    override fun reset() {
        uchirepiKeyValueStore.hasStarted = true
    }

    /**
     * With no cached configuration the required version counts as 0, so this is true; approved 2
     * against required 3 gives false.
     */
    override fun isLoaded(): Boolean =
        uchirepiKeyValueStore.approvedAppTermsVersion >= (currentConfiguration()?.requiredAppTerms?.version ?: 0) &&
            uchirepiKeyValueStore.approvedAppPrivacyPolicyVersion >= (currentConfiguration()?.requiredAppPrivacyPolicy?.version ?: 0)

    override fun lastUpdatedAt(): ZonedDateTime? = uchirepiKeyValueStore.lastOpenedCampaignDate

    override fun refresh() {
        // Overwrites the approved versions with the required ones only when some approval is
        // behind; a null configuration or term leaves that value unchanged.
        if (isLoaded()) return

        val configuration = currentConfiguration()
        configuration?.requiredAppTerms?.let { uchirepiKeyValueStore.approvedAppTermsVersion = it.version }
        configuration?.requiredAppPrivacyPolicy?.let { uchirepiKeyValueStore.approvedAppPrivacyPolicyVersion = it.version }
    }

    override fun clearCache() {
        uchirepiKeyValueStore.lastOpenedCampaignDate = ZonedDateTime.now()
    }

    override fun isExpired(): Boolean = uchirepiKeyValueStore.gohanTalkDisplayed

    override fun isOnline(): Boolean = uchirepiKeyValueStore.hasStarted

    /**
     * Example: approved versions both 1 and required terms 2 gives true; an approval still at 0
     * gives false.
     */
    override fun hasPendingUpdate(): Boolean = hasApprovedTerms() && !isLoaded()

    /**
     * Any exception while reading the stored configuration yields null, which the version checks
     * treat as requiring version 0.
     */
    override fun currentConfiguration(): StartupConfiguration? = try {
        uchirepiKeyValueStore.startupConfiguration
    } catch (e: Exception) {
        null
    }

    override fun hasApprovedTerms(): Boolean =
        uchirepiKeyValueStore.approvedAppPrivacyPolicyVersion > 0 && uchirepiKeyValueStore.approvedAppTermsVersion > 0

    override fun markShown() {
        uchirepiKeyValueStore.gohanTalkDisplayed = true
    }
}
