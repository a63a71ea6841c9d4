/*
 * The serializable avatar list; unlike the article responses, it carries no Pagination.
 */
package jp.garvano.uchirepi.data.api.response.avatar

import jp.garvano.uchirepi.data.api.entity.avatar.Avatar
import kotlinx.serialization.Serializable

@Serializable
data class AvatarsResponse(
    val items: List<Avatar>
)
