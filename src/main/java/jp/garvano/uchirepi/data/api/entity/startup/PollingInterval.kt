/*
 * Holds an integer polling setting decoded from JSON key gohan_talk_message.
 */
package jp.garvano.uchirepi.data.api.entity.startup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PollingInterval(
    @SerialName("gohan_talk_message")
    val gohanTalkMessage: Int,
) {
    /**
     * Labels the value with its JSON key.
     */
    override fun toString(): String = "PollingInterval(gohan_talk_message=$gohanTalkMessage)"
}
