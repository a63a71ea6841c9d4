package jp.garvano.uchirepi.data.api.request.recipe

import jp.garvano.uchirepi.data.api.entity.ActiveStatus
import kotlinx.serialization.Serializable

/**
 * Only time_saving_mode_status and tag_ids lack defaults, so callers must pass them; tag_ids may
 * be empty.
 */
@Serializable
data class RecipeSearchRequest(
    val keyword: String? = null,
    val exclude_keyword: String? = null,
    // Required in the payload, but may be sent as null
    val time_saving_mode_status: ActiveStatus?,
    val tag_ids: List<Int>,
    val limit: Int? = null,
    val next: String? = null
)
