/*
 * Holds feedback for one recipe, identified by recipe_id, as a kotlinx-serializable request body
 * whose JSON keys are fixed by the SerialName annotations.
 */
package jp.garvano.uchirepi.data.api.request.room

import jp.garvano.uchirepi.data.api.entity.recipe.ChildReaction
import jp.garvano.uchirepi.data.api.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.data.api.entity.recipe.Reaction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * child_reaction, group_recipe_tag and memo accept null, but reaction and recipe_id do not, and no
 * property has a default, so every argument must be passed.
 */
@Serializable
data class CookFeedbackMemoRequest(
    @SerialName("child_reaction") val child_reaction: ChildReaction?,
    @SerialName("group_recipe_tag") val group_recipe_tag: GroupRecipeTag?,
    @SerialName("memo") val memo: String?,
    @SerialName("reaction") val reaction: Reaction,
    @SerialName("recipe_id") val recipe_id: Int,
)
