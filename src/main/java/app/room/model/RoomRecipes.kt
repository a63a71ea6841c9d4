package app.room.model

import jp.garvano.uchirepi.domain.entity.group.GroupId
import jp.garvano.uchirepi.domain.entity.room.RoomId
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem

//ルーム内のレシピ一覧
data class RoomRecipes(
    val items: List<RoomRecipeItem>,
    val groupId: GroupId,
    val roomId: RoomId,
)
