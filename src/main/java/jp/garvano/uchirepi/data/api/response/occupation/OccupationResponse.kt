/*
 * Response body holding the list of occupations under the key items.
 */
package jp.garvano.uchirepi.data.api.response.occupation

import jp.garvano.uchirepi.data.api.entity.users.Occupation
import kotlinx.serialization.Serializable

@Serializable
data class OccupationResponse(
    val items: List<Occupation>
)
