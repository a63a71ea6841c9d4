package recipe

import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem

/**
 * ごはんメモのカードの見出しにするレシピ
 */
data class SelectedRecipe(val recipe: NoFavoriteRecipeItem) {
    val imageUrl: String get() = recipe.thumbnailUrl
    val title: String get() = recipe.name
}
