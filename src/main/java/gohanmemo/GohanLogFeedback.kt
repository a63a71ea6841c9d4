package gohanmemo

import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.users.Profile

/**
 * One member's memo on a recipe, as the memo card shows it.
 */
data class GohanLogFeedback(
    val author: Profile,
    val reaction: Reaction,
    val childReaction: ChildReaction?,
    val groupRecipeTag: GroupRecipeTag?,
    val memo: String?,
)
