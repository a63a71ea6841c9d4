/*
 * Holds a room's messages together with its group and room ids, the user's account group status,
 * and the room's memo and recipe-selection statuses.
 */
package app.room.model

import jp.garvano.uchirepi.domain.entity.group.GroupId
import jp.garvano.uchirepi.domain.entity.room.MemoGroupStatus
import jp.garvano.uchirepi.domain.entity.room.MemoIndividualStatus
import jp.garvano.uchirepi.domain.entity.room.Message
import jp.garvano.uchirepi.domain.entity.room.RecipeSelectedStatus
import jp.garvano.uchirepi.domain.entity.room.RoomId
import jp.garvano.uchirepi.domain.entity.users.AccountGroupStatus

/**
 * As a data class, equals, hashCode and copy cover all seven properties, with the messages list
 * compared by content.
 */
data class RoomMessages(
    val accountGroupStatus: AccountGroupStatus,//	利用者の立場
    val messages: List<Message>,
    val roomMemoGroupStatus: MemoGroupStatus,
    val roomMemoIndividualStatus: MemoIndividualStatus,
    val roomRecipeSelectedStatus: RecipeSelectedStatus,
    val groupId: GroupId,
    val roomId: RoomId,
)
