package jp.garvano.uchirepi.ui.screen.favorite

import jp.garvano.uchirepi.domain.entity.analytics.RecipeOpenedFrom

/**
 * Opens recipe detail, with UchirepiBookInterestRecipe recorded as the
 * source screen.
 */
suspend fun FavoriteViewModel.handleRecipeClicked(intent: FavoriteIntent.RecipeClicked) {
    navigator.navigateToRecipeDetail(
        recipeNumber = intent.recipeId,
        from = RecipeOpenedFrom.UchirepiBookInterestRecipe,
    )
}
