package recipe

import jp.garvano.uchirepi.domain.entity.recipe.NoFavoriteRecipeItem

/**
 * A recipe as the memo card and the cooking log grid show it.
 */
data class SelectedRecipe(val recipe: NoFavoriteRecipeItem) {
    /**
     * Read from recipe on every access.
     */
    val imageUrl: String get() = recipe.thumbnailUrl
    val title: String get() = recipe.name
}
