package home

import ingredient.Ingredient2
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.screen.home.models.HomeRemoteInfo

data class HomeUiStateWithLazyPagingItems(
    val remoteInfo: LoadResult<HomeRemoteInfo>,
    val lazyPagingRecipes: HomeLazyPagingRecipes,
    val isUnreadMessage: Boolean,
    val selectedIngredients: Set<Ingredient2>,
) {
    /**
     * Computed once at construction from the set, so it always matches selectedIngredients for
     * this instance.
     */
    val hasSelectedIngredients: Boolean = selectedIngredients.isNotEmpty()
}
