package gohanmemo

import app.room.model.RoomRecipes
import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.room.RoomRecipeItem
import jp.garvano.uchirepi.ui.core.LoadResult

/**
 * ごはんメモ登録フローの下書き
 */
data class GohanMemoFormState(
    val hasChild: Boolean,
    val roomRecipes: LoadResult<RoomRecipes>,
    val selectedRecipeItem: RoomRecipeItem? = null,
    val selectedReaction: Reaction? = null,
    val selectedChildReaction: ChildReaction? = null,
    val selectedGroupRecipeTag: GroupRecipeTag? = null,
    val freeWord: String = "",
    val isEditing: Boolean = false,
) {
    // 子供の反応の画面が入るとページ数が増える
    val isLargePageSize: Boolean get() = hasChild
}
