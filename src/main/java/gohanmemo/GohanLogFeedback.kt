package gohanmemo

import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.users.Profile

/**
 * ごはんメモのカードに出す一人分のメモ
 */
data class GohanLogFeedback(
    val author: Profile,
    val reaction: Reaction,
    val childReaction: ChildReaction?,
    val groupRecipeTag: GroupRecipeTag?,
    val memo: String?,
)
