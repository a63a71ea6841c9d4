/*
 * Holds a decoded JSON object with two required nested objects, polling_interval and
 * required_terms_version, each read by its own type's serializer.
 */
package jp.garvano.uchirepi.data.api.response.startup

import jp.garvano.uchirepi.data.api.entity.startup.PollingInterval
import jp.garvano.uchirepi.data.api.entity.startup.RequiredTermsVersion
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a body missing either key fails to decode with an exception.
 */
@Serializable
data class StartupResponse(
    @SerialName("polling_interval")
    val pollingInterval: PollingInterval,
    @SerialName("required_terms_version")
    val requiredTermsVersion: RequiredTermsVersion
) {
    // Labels each value with its API field name.
    override fun toString(): String =
        "StartupResponse(polling_interval=$pollingInterval, required_terms_version=$requiredTermsVersion)"
}
