/*
 * Serializable record of one cooking feedback entry.
 */
package jp.garvano.uchirepi.data.api.entity.cook_feedback_memo

import jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction
import jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.data.api.entity.recipe.Reaction
import kotlinx.serialization.Serializable

/**
 * Only reaction has no default, so decoding fails without it; absent optional fields decode as
 * null.
 */
@Serializable
data class CookFeedbackMemo(
    val child_reaction: ChildReaction? = null,
    val group_recipe_tag: GroupRecipeTag? = null,
    val memo: String? = null,
    val reaction: Reaction
)
