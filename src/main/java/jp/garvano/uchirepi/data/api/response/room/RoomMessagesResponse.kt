/*
 * Holds one decoded JSON body that pairs a room's message list with status objects for the account
 * group, the group and individual memos and the recipe selection, plus integer group and room ids.
 */
package jp.garvano.uchirepi.data.api.response.room

import jp.garvano.uchirepi.data.api.entity.room.MemoGroupStatus
import jp.garvano.uchirepi.data.api.entity.room.MemoIndividualStatus
import jp.garvano.uchirepi.data.api.entity.room.Message
import jp.garvano.uchirepi.data.api.entity.room.RecipeSelectedStatus
import jp.garvano.uchirepi.data.api.entity.users.AccountGroupStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RoomMessagesResponse(
    @SerialName("account_group_status")
    val account_group_status: AccountGroupStatus,
    val messages: List<Message>,
    @SerialName("room_memo_group_status")
    val room_memo_group_status: MemoGroupStatus,
    @SerialName("room_memo_individual_status")
    val room_memo_individual_status: MemoIndividualStatus,
    @SerialName("room_recipe_selected_status")
    val room_recipe_selected_status: RecipeSelectedStatus,
    @SerialName("group_id")
    val group_id: Int,
    @SerialName("room_id")
    val room_id: Int,
)
