/*
 * Groups the startup settings decoded by kotlinx serialization: a polling interval and two
 * AppTerms entries, one for the privacy policy and one for the terms. Decoding also needs the
 * nested types to be @Serializable, which PollingInterval and AppTerms both are.
 */
package jp.garvano.uchirepi.domain.entity.startup

import kotlinx.serialization.Serializable

@Serializable
class StartupConfiguration(
    val pollingInterval: PollingInterval,
    val requiredAppPrivacyPolicy: AppTerms,
    val requiredAppTerms: AppTerms,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartupConfiguration) return false

        if (pollingInterval != other.pollingInterval) return false
        if (requiredAppPrivacyPolicy != other.requiredAppPrivacyPolicy) return false
        if (requiredAppTerms != other.requiredAppTerms) return false

        return true
    }

    /**
     * Folds each nested hashCode in with a factor of 31, in the same order that equals checks the
     * fields.
     */
    override fun hashCode(): Int {
        var result = pollingInterval.hashCode()
        result = 31 * result + requiredAppPrivacyPolicy.hashCode()
        result = 31 * result + requiredAppTerms.hashCode()
        return result
    }

    override fun toString(): String {
        return "StartupConfiguration(pollingInterval=$pollingInterval, requiredAppPrivacyPolicy=$requiredAppPrivacyPolicy, requiredAppTerms=$requiredAppTerms)"
    }
}
