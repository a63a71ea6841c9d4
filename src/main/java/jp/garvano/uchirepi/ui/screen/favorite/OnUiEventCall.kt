package jp.garvano.uchirepi.ui.screen.favorite

import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom

/**
 * Opens recipe detail through the deep-link route, with UchirepiBookInterestRecipe recorded as the
 * source screen.
 */
suspend fun FavoriteViewModel.handleRecipeClicked(intent: FavoriteIntent.RecipeClicked) {
    navigator.navigateToRecipeDetailFromDeepLink(
        recipeId = intent.recipeId,
        screen = RecipeOpenedFrom.UchirepiBookInterestRecipe,
    )
}
