/*
 * Holds the single "error_code" value of a JSON body, decoded by kotlinx.serialization into a
 * CookFeedbackMemoError.
 */
package jp.garvano.uchirepi.data.api.response.room

import jp.garvano.uchirepi.data.api.entity.room.CookFeedbackMemoError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CookFeedbackMemoRegisterErrorResponse(
    @SerialName("error_code")
    val error_code: CookFeedbackMemoError,
)
