/*
 * Response body holding the list of prefectures under the key items.
 */
package jp.garvano.uchirepi.data.api.response.prefecture

import jp.garvano.uchirepi.data.api.entity.users.Prefecture
import kotlinx.serialization.Serializable

@Serializable
data class PrefectureResponse(
    val items: List<Prefecture>
)
