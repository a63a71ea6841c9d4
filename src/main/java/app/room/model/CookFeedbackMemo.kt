package app.room.model

import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.Reaction
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

//調理フィードバックのメモ
data class CookFeedbackMemo(
    val childReaction: ChildReaction?,//子供の反応
    val groupRecipeTag: GroupRecipeTag?,//レシピタグ情報
    val memo: String?,//メモ内容
    val reaction: Reaction,//評価
    val recipeId: RecipeId,
)
