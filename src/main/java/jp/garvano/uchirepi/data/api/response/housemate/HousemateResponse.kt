/*
 * Decodes a JSON object whose required items array holds HousemateCheckbox entries.
 */
package jp.garvano.uchirepi.data.api.response.housemate

import jp.garvano.uchirepi.data.api.entity.users.HousemateCheckbox
import kotlinx.serialization.Serializable

@Serializable
data class HousemateResponse(
    val items: List<HousemateCheckbox>
)
