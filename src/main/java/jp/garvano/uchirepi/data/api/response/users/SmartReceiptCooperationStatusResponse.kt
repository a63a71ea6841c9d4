package jp.garvano.uchirepi.data.api.response.users

import jp.garvano.uchirepi.data.api.entity.users.SmartReceiptCooperationStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//スマートレシート連携状態↓
@Serializable
data class SmartReceiptCooperationStatusResponse(
    @SerialName("cooperate_status") val cooperate_status: SmartReceiptCooperationStatus
)
