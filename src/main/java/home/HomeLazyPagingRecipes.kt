/*
 * Holds the six collected recipe lists as LazyPagingItems, one per field of HomePagingRecipes, so
 * they can be passed around together.
 */
package home

import androidx.paging.compose.LazyPagingItems
import jp.garvano.uchirepi.domain.entity.recipe.RecipeItem

data class HomeLazyPagingRecipes(
    val quick: LazyPagingItems<RecipeItem>,
    val smartReceipt: LazyPagingItems<RecipeItem>,
    val favorite: LazyPagingItems<RecipeItem>,
    val best: LazyPagingItems<RecipeItem>,
    val cooked: LazyPagingItems<RecipeItem>,
    val specialDay: LazyPagingItems<RecipeItem>,
)
