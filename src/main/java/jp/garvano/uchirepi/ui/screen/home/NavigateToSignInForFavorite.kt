/*
 * Opens sign-in, tagged as opened from AllFavorite, with the recipe id wrapped in RecipeId.
 */
package jp.garvano.uchirepi.ui.screen.home

import jp.garvano.uchirepi.domain.entity.analytics.SignInOpenedFrom
import jp.garvano.uchirepi.domain.entity.recipe.RecipeId

suspend fun HomeViewModel.navigateToSignInForFavorite(recipeId: Int) {
    navigator.navigateToSignIn(SignInOpenedFrom.AllFavorite(RecipeId(recipeId)))
}
