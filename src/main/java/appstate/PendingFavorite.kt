package appstate

import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

/** The recipe a guest tried to favorite before signing in; home applies it once. */
object PendingFavorite {
    /**
     * Null means nothing is pending; held in memory only, so it is lost when the process ends.
     */
    var recipeId: RecipeId? = null
}
