/*
 * Home screen state with the recipe lists as raw paging flows; HomeUiStateWithLazyPagingItems has
 * the same fields with collected items instead.
 */
package home

import jp.garvano.uchirepi.domain.entity.ingredient.Ingredient
import jp.garvano.uchirepi.ui.core.LoadResult
import jp.garvano.uchirepi.ui.screen.home.models.HomeRemoteInfo

data class HomeUiState(
    val remoteInfo: LoadResult<HomeRemoteInfo>,
    val pagingRecipes: HomePagingRecipes,
    val isUnreadMessage: Boolean,
    val selectedIngredients: Set<Ingredient>,
)
