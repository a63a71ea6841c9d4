/*
 * Whether a memo is registered; kotlinx.serialization reads the constant names as written.
 */
package jp.garvano.uchirepi.data.api.entity.home

import kotlinx.serialization.Serializable

@Serializable
enum class CookFeedbackMemoRegistrationStatus {
    REGISTERED,
    UNREGISTERED,
}
