/*
 * Same fields as HomeUiState, but with collected LazyPagingItems in place of the paging flows.
 */
package home

import jp.garvano.uchirepi.domain.entity.ingredient.Ingredient
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.screen.home.models.HomeRemoteInfo

data class HomeUiStateWithLazyPagingItems(
    val remoteInfo: LoadResult<HomeRemoteInfo>,
    val lazyPagingRecipes: HomeLazyPagingRecipes,
    val isUnreadMessage: Boolean,
    val selectedIngredients: Set<Ingredient>,
) {
    /**
     * Set by a property initializer, so it is computed at construction; copy() builds a new
     * instance, which keeps it in step with selectedIngredients.
     */
    val hasSelectedIngredients: Boolean = selectedIngredients.isNotEmpty()
}
