/*
 * Holds a decoded JSON body listing RoomRecipeItem entries alongside integer group_id and room_id
 * values.
 */
package jp.garvano.uchirepi.data.api.response.room

import jp.garvano.uchirepi.data.api.entity.room.RoomRecipeItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three keys are required; an empty items array decodes to an empty list.
 */
@Serializable
data class RoomRecipesResponse(
    @SerialName("items")
    val items: List<RoomRecipeItem>,
    @SerialName("group_id")
    val group_id: Int,
    @SerialName("room_id")
    val room_id: Int,
)
