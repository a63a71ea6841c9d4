/*
 * Whether a cook feedback memo is REGISTERED or UNREGISTERED.
 */
package jp.garvano.uchirepi.domain.entity.home

enum class CookFeedbackMemoRegistrationStatus {
    REGISTERED,
    UNREGISTERED,
}
