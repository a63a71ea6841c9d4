/*
 * Carries one integer interval setting decoded through kotlinx serialization. Two instances are
 * equal when that integer matches.
 */
package jp.garvano.uchirepi.domain.entity.startup

import kotlinx.serialization.Serializable

@Serializable
class PollingInterval(
    val gohanTalkMessage: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollingInterval) return false

        if (gohanTalkMessage != other.gohanTalkMessage) return false

        return true
    }

    /**
     * Int.hashCode() returns the value itself, so an interval of 30 hashes to 30.
     */
    override fun hashCode(): Int {
        return gohanTalkMessage.hashCode()
    }

    override fun toString() = "PollingInterval(gohanTalkMessage=$gohanTalkMessage)"
}
