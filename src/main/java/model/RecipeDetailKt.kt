package model

import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

/** The list item of a recipe detail, as added to today's menu or the favorites. */
fun RecipeDetail.toRecipeItem() = RecipeItem(
    id = id,
    name = name,
    cookingMinutes = cookingMinutes,
    thumbnailUrl = imageUrls.firstOrNull().orEmpty(),
    logoImageUrl = maker.logoUrl,
    selectFavoriteStatus = isFavorite,
)
