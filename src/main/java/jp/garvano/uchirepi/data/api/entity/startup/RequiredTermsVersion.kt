/*
 * Decodes the required privacy policy and terms entries, each a URL with an integer version, from
 * their JSON keys.
 */
package jp.garvano.uchirepi.data.api.entity.startup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequiredTermsVersion(
    @SerialName("app_privacy_policy")
    val privacyPolicy: RequiredTerms,
    @SerialName("app_terms")
    val terms: RequiredTerms,
) {
    /**
     * Labels both entries by their JSON keys.
     */
    override fun toString(): String = "RequiredTermsVersion(app_privacy_policy=$privacyPolicy, app_terms=$terms)"

    @Serializable
    data class RequiredTerms(
        val url: String,
        val version: Int,
    )
}
