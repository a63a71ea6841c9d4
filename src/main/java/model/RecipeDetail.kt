package model

import jp.garvano.uchirepi.domain.entity.recipe.ChildReaction
import jp.garvano.uchirepi.domain.entity.recipe.GroupRecipeTag
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId
import jp.garvano.uchirepi.domain.entity.recipe.SelectStatus

/**
 * レシピ詳細
 */
data class RecipeDetail(
    val id: RecipeId,
    val name: String,
    val imageUrls: List<String>,
    val maker: MakerInfo,
    val materials: List<MaterialItem>,
    val operations: List<OperationItem>,
    val selectStatus: SelectStatus,
    val tags: List<GroupRecipeTag>,
    val childReaction: ChildReaction?,
    val cookedTimes: Int?,
    val serves: String?,
    val advice: String?,
    val catchWord: String?,
    val cookingMinutes: Int?,
    val cookingTimeNote: String?,
    val makerRecipeId: Int,
    val calorie: String?,
    var isFavorite: Boolean,
)
